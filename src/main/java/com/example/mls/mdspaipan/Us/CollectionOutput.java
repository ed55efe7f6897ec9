/*
 * Shows a fixed help screen about exporting the collection database, copying it off the phone and
 * loading it back for use. onCreate builds four messages by string concatenation and puts each
 * into its own TextView, and the back arrow gets a listener that is given this activity.
 * finishActivity is a static hook that closes the screen.
 */
package com.example.mls.mdspaipan.Us;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import lib.app.core.base.ui.OutputBackClickListener;

import com.example.mls.mdspaipan.R;

//收藏案例导出说明界面
public class CollectionOutput extends Activity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_output);

        //设置按钮
        ImageView backView = findViewById(R.id.collection_output_title_back_iv);

        //返回按钮
        backView.setOnClickListener(new OutputBackClickListener(this));

        //设置文本
        TextView note1 = findViewById(R.id.collection_output_note1_tv);
        TextView note2 = findViewById(R.id.collection_output_note2_tv);
        TextView note3 = findViewById(R.id.collection_output_note3_tv);
        TextView note4 = findViewById(R.id.collection_output_note4_tv);

        // msg1 covers the export steps, msg2 the first copy-out method (sharing), msg3 the second
        // (connecting to a computer), and msg4 the steps to import and use the file.
        String msg1 = "", msg2 = "", msg3 = "", msg4 = "";
        msg1 = msg1 + "1.导出说明与步骤:\n";
        msg1 = msg1 + "导出操作，将收藏案例库存储到手机存储卡的根目录下的bz目录下。";
        msg1 = msg1 + "该文件的命名为：xxx.sqlite，其中xxx为数字如：1604224665057.sqlite";
        msg1 = msg1 + "\n导出的数据文件为sqlite数据库文件，可以保存，可以再拷贝到手机上指定的文件夹中，正常使用";
        msg1 = msg1 + "\n导出操作步骤:\n";
        msg1 = msg1 + "(1)点击我的收藏界面底部的底部上弹菜单的收藏导出文字，执行导出。\n";


        msg1 = msg1 + "(2)导出数据文件：\n";
        msg1 = msg1 + "将导出的数据库拷贝到手机外部，可以连接手机到电脑，找到导出文件，拷贝导出文件保存；\n";
        msg1 = msg1 + "也可以在手机中，在我的文件中找到导出文件，再分享输出至QQ微信等，保存。\n";

        msg2 = msg2 + "2.导出到手机外部保存:\n";
        msg2 = msg2 + "导出文件为sqlite数据库文件，用户可以将该文件拷贝到任意存储设备上保存，但不建议修改该数据库文件。可使用以下方法将导出的数据库文件拷贝到外部\n";

                // These lines are still part of msg2 even though they are indented further.
                msg2 = msg2 + "方法一  分享导出：\n";

                msg2 = msg2 + "(1)手机上点开'我的文件'程序(即浏览本机的文件，详细操作可上网查找一下)\n";
                msg2 = msg2 + "(2)文件浏览程序中，在手机存储中找到bz目录，\n";
                msg2 = msg2 + "(3)点击(或长按)bz目录下的导出文件，将其分享到QQ或微信。\n";
                msg2 = msg2 + "\n查找分享文件操作提示如下：\n";


                // The second copy-out method starts msg3, so it appears in the third TextView.
                msg3 = msg3 + "方法二  电脑连接导出：\n";
                msg3 = msg3 + "(1)使用数据线将手机连接到电脑(电脑需要能识别手机，需要装手机驱动，需要允许手机访问，可使用豌豆荚等工具协助，详细操作可上网查找一下)\n";
                msg3 = msg3 + "(2)电脑上打开手机存储目录，找到bz目录\n";
                msg3 = msg3 + "(3)bz目录下，xxx.sqlite文件即为导出文件，其中xxx为一串数字\n";
                msg3 = msg3 + "\n注意:导出操作应该是先执行导出，再连接手机到电脑，寻找导出文件。如果是手机连接电脑后，再执行导出操作，则每次导出操作后，需要断开数据线，再使用数据线连接电脑，再寻找导出文件(为了刷新存储视图，找到最新的导出文件)";

        msg3 = msg3 + "\n\n查找导出文件操作提示如下：\n";

        msg4 = msg4 + "3.导入使用 ：将导出的数据库拷贝到手机指定文件夹下，在软件中使用：\n";
        msg4 = msg4 + "(1)使用数据线将手机连接到电脑；\n";
        msg4 = msg4 + "(2)将保存的导出数据库，找到存储卡'mds_paipan目录下的dbs'目录；\n";
        msg4 = msg4 + "(3)在本地收藏中设置(选择)导入的数据使用。\n";



        // The texts are set only here in onCreate, and nothing changes them afterwards.
        note1.setText(msg1);
        note2.setText(msg2);
        note3.setText(msg3);
        note4.setText(msg4);
    }


    //点击事件回调，返回按钮
    public static void finishActivity(CollectionOutput context)
    {
        // Static form that lets a caller holding the activity reference close it.
        context.finish();
    }

}
