/*
 * Shows one help note picked by a static key. onCreate inflates the note layout, wires the back
 * icon to a BackClickListener, then compares ArticleMode.currentKey with four fixed keys and fills
 * the title and body views for the one that matches. Callers must set that key before starting the
 * activity. closeForm lets other code finish a given instance.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import lib.app.main.common.notes.ArticleMode;
import lib.app.main.common.listeners.BackClickListener;

import com.example.mls.mdspaipan.R;

public class NoteForm extends Activity {

    /**
     * Public so code holding the form can reach the body view. It gets text only when a known key
     * matches.
     */
    public TextView noteView;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or those lookups return
        // null.
        setContentView(R.layout.activity_note_form);

        noteView = findViewById(R.id.note_form_note_tv);
        titleView = findViewById(R.id.note_form_title_title_iv);
        // Clicking the back icon is handled by BackClickListener, which is given this activity.
        findViewById(R.id.note_form_title_back_iv).setOnClickListener(
                new BackClickListener(this));
        // The note shown is chosen by the key set in ArticleMode before this form is opened
        if (ArticleMode.currentKey.equals("luck_set")){
            // currentKey must be non-null here because equals is called on it. A key matching none
            // of the four leaves both views with their layout text.
            titleView.setText("起运说明");
            String note_string = "八字起运时间与表示形式坊间说法不一，本软件给出几种形式，供用户根据自己的习惯进行选择使用。";
            note_string = note_string + "\n";
            note_string = note_string + "软件将起运时间分为两类：\n(1)按年起运；\n(2)按岁起运；\n说明如下：\n\n";
            // The body's worked case: 5 days at 3 days per year is 1 year plus 2 days, and 2 days
            // at 4 months each is 8 months, giving 1 year 8 months.
            note_string = note_string + "假设逆排的情况下，命主与2016年小暑(6月)后出生，且距离小暑的时间恰好为整5天，以3天一年，1天为4个月，折算为：1岁8个月上运\n\n";
            note_string = note_string + "1.按年起运:\n";
            note_string = note_string + "上面折算的'1岁8个月起运'，解释为：命主出生后1年8个月后上运，则命主上运的时间是2018年的2月(惊蛰)后5天上运，公式：2016年+1年+(6月+8月)+5天；\n";
            note_string = note_string + "此时，命主的虚岁为3岁，实岁为2岁(约等于)；\n目前多数排盘软件和网站采用此类方法\n\n";
            note_string = note_string + "2.按岁起运\n";
            note_string = note_string + "与上述的按年起运差别较大，均以虚岁计量，又有以下几种形式：\n";
            note_string = note_string + "(1)简化，'1岁8个月起运'，解释为：命主虚岁1上运，即命主出生当年就上运；也就是2016年上运\n";
            note_string = note_string + "(2)舍入，采用四舍五入的形式，'1岁8个月起运'，解释为：命主虚岁2上运，即命主出生的第二年上运；也就是2017年上运；\n\n此类整虚岁起运模式下，大运交脱时间点一般以交接年的年初或生日计。\n\n";
            note_string = note_string + "(3)累加，采用类似按年起运的考虑月份相加的形式，'1岁8个月起运'，解释为：命主虚岁1+(6月+8月)+5日=2.2，又5日，则虚岁2，2月，5日上运，即命主出生的第二年上运，也就是2017年的2月(惊蛰)后第5日上运。\n\n";
            note_string = note_string + "以上起运方式，坊间确实存在，本软件对以上起运方式均支持，不做评价，但推荐'按年起运'的方式，欢迎广大易友提出宝贵意见。\n";
            noteView.setText(note_string);
        }
        // These are separate ifs rather than else-if. The four keys differ, so at most one block
        // fills the views.
        if (ArticleMode.currentKey.equals("pp_history")){
            titleView.setText("排盘记录");
            String note_string = "本功能自动记录用户每次排盘输入信息，方便用户回顾排盘案例。\n注意：";
            note_string = note_string + "\n";
            note_string = note_string + "1.只记录基本信息，包括命主的出生时间和姓名、出生地等；\n\n";
            note_string = note_string + "2.与收藏不同，收藏需要单独触发，且可以记录备注信息，排盘记录则是自动保存，且不记录备注信息；\n\n";
            note_string = note_string + "3.排盘记录本地（手机）保存，更换手机时不同步迁移；\n\n";
            note_string = note_string + "4.排盘记录不是无限增加，软件目前设定为最大1000条，超过次数，软件将自动清除前500条记录，然后继续添加；\n\n";
            note_string = note_string + "5.为保持软件的效率和节省存储空间，建议用户适时自行清理。\n";
            noteView.setText(note_string);
        }
        if (ArticleMode.currentKey.equals("collection_local")){
            // Unlike the first two notes, the title here comes from a new ArticleMode's getTitle
            // rather than a fixed string.
            ArticleMode article = new ArticleMode();
            titleView.setText(article.getTitle());
            String note_string = "";
            note_string = note_string + "1. 软件收藏案例分为本地收藏和网络收藏，本地收藏案例存储与本地数据库，而不是存储在网上";
            note_string = note_string + "  \n\n(1)支持本地多个收藏数据库，用户可以切换不同的数据库使用(在本地数据库设置中选择)，本地数据库大多是以建立的时间值来区分；";
            note_string = note_string + "  \n\n(2)删除本地收藏数据库将无法恢复，用户恢复手机出场设置、利用其他软件清除本地数据时，应该充分考虑收藏数据被破坏的风险，及时做好收藏数据的备份(通过收藏转移或收藏导出)；";
            note_string = note_string + "  \n\n建议：";
            note_string = note_string + "  \n\n  (1)用户及时做好案例的纸质化整理和保存工作，尤其是价值较大的案例(即便是网络收藏案例也不能确保案例的绝对安全)；";
            note_string = note_string + "  \n\n  (2)用户适时整理收藏的案例，删除不需要的案例，以保持本地数据的轻便性，提高使用效率；";
            note_string = note_string + "\n\n2. 收藏转移";
            note_string = note_string + "  \n\n(1)收藏转移用于将一个手机的本地收藏数据库转移到另一个手机，主要适用场景为收藏备份或更换新手机；";
            note_string = note_string + "  \n\n(2)收藏转移时，可以选择需要转移的本地数据库，多个数据库可以分多次转移过去；";
            note_string = note_string + "\n\n3. 收藏导出";
            note_string = note_string + "  \n\n(1)收藏导出用于将一个手机的收藏数据导出，备份或编辑使用，主要适用场景为用户自需的备份，导出格式为Sqlite数据库文件；";
            note_string = note_string + "  \n\n(2)收藏导入，将导出的数据文件(xxx.sqlite)，手工拷贝到手机存储卡的'/mds_paipan/dbs/'文件夹下，即可在本地收藏中可以选择使用。";
            note_string = note_string + "  \n\n(3)收藏导出与导入需要一定的计算机操作技能，不熟悉操作的用户建议请熟悉操作的朋友协助，在没有足够把握的情况下，建议请尽量少使用此功能";
            noteView.setText(note_string);
        }
        if (ArticleMode.currentKey.equals("collection_net")){
            // The title is resolved the same way as in the local-collection note.
            ArticleMode article = new ArticleMode();
            titleView.setText(article.getTitle());
            String note_string = "";
            note_string = note_string + "1. 网络收藏的案例存储在网络上，而不是在手机本地存储，不受手机不同的影响；";
            note_string = note_string + "\n\n2. 付费用户可使用网络收藏功能；";
            note_string = note_string + "\n\n3. 网络收藏案例数目最大为500；";
            // This heading is appended straight after the previous item with no line break, so it
            // shares that line.
            note_string = note_string + "建议：";
            note_string = note_string + "  \n\n(1)用户及时做好案例的纸质化整理和保存工作，尤其是价值较大的案例，网络存储案例并不能确保案例的绝对安全；";
            note_string = note_string + "  \n\n(2)用户适时整理收藏的案例，删除不需要的案例，以保持网络数据的轻便性，提高使用效率；";
            noteView.setText(note_string);
        }
    }

    /**
     * Static, so code without its own reference can close a form it was handed. f must be
     * non-null, since finish is called on it directly.
     */
    public static void closeForm(NoteForm f) {
        f.finish();
    }

}
