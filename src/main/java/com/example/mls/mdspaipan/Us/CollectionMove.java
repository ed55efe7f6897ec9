/*
 * Uploads the current collection database to a server and downloads one back, running each step as
 * a TaskActivity operation tagged with an action code: 0 is the export upload, 1 is the import
 * download and 2 is the cleanup request sent after an import. runExport and runImport check the
 * network and then start the transfer. onOperationResult and onOperationFailed branch on the same
 * codes, so the numbers passed to upload, download and sendRequest must match the callback
 * branches. Confirmation dialogs come first, and importName carries the generated file name from
 * runImport to the message shown in the action 1 result.
 */
package com.example.mls.mdspaipan.Us;

import android.os.Bundle;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import lib.app.core.base.ui.ExportClickListener;
import lib.app.core.base.ui.ExportConfirmListener;
import lib.app.core.base.ui.ImportClickListener;
import lib.app.core.base.ui.ImportConfirmListener;
import lib.app.core.base.ui.MoveBackClickListener;
import lib.app.core.base.data.AppState;
import app.paipan.common.core.util.CollectDbHelper;
import lib.app.core.base.data.CommonUtil;
import app.paipan.common.core.util.FileHelper;
import lib.app.core.base.data.TaskActivity;

import com.example.mls.mdspaipan.R;

import java.io.File;

import org.json.JSONObject;

//收藏库转出转入，手机与服务器的交互操作
public class CollectionMove extends TaskActivity
{
    /**
     * Set by runExport from CollectDbHelper.currentDbName and passed to upload as the file to
     * send.
     */
    public String exportPath = "";
    /**
     * Generated in runImport and read in the action 1 callback to tell the user which file to
     * select.
     */
    public String importName = "";


    //点击从收藏库中导出
    public final void runExport()
    {
        // Returns without showing a message of its own here.
        if (!CommonUtil.checkNetwork(this)) return;


        //上传收藏db文件
        FileHelper helper = new FileHelper();
        exportPath = helper.getDbPath(CollectDbHelper.currentDbName);
        Log.v("test", "moveout " + exportPath);
        File file = new File(exportPath);
        String msg = "";
        // For example, a file of 6,000,000 bytes is larger than 5 * 1024 * 1024 = 5,242,880 bytes
        // and gets the "too large" message; msg stays empty only when the file exists and is
        // within that size.
        if (!file.exists())  //文件不存在
            msg = "无本地数据";
        else if (file.length() > 1024 * 1024 * 5)
            msg = "本地数据太大";


        if (!msg.isEmpty())
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        else
        {
            //建立上传参数
            String apiStr = api.getUploadUrl();
            String paras = api.getParams();
            // The parameters are attached to the upload URL as its query string.
            apiStr = apiStr + "?" + paras;
            Log.v("test", apiStr + ","+paras);
            upload(0, apiStr,
                    exportPath, "正在导出...");
        }
    }


    //点击从服务器获取(导入)收藏db文件
    public final void runImport()
    {
        if (!CommonUtil.checkNetwork(this)) return;


        String urlStr = api.buildUrl(CommonUtil.importKey);
        FileHelper filer = new FileHelper();
        // A millisecond timestamp gives each import its own file name, so the download does not
        // overwrite the database that is in use.
        importName = System.currentTimeMillis() + ".sqlite";
        String path = filer.getDbPath(importName);
        Log.v("test", urlStr + "," + path);
        // Action code 1 sends the outcome of this download to the import branches of the
        // callbacks.
        download(1, urlStr, path, "正在导入...");
    }


    //操作完成事件回调
    @Override
    public void onOperationResult(int action)
    {
        //导出完毕回调
        if (action == 0)
        {
            Log.v("test", getResult());
            try
            {
                // The reply is parsed as JSON with an integer r_code, where 0 means success; a
                // parse error falls into the catch and shows the generic failure toast.
                JSONObject jo = new JSONObject(getResult());
                int code = jo.getInt("r_code");
                //有错误，弹出
                if (code != 0)
                {
                    // The export-failure toast appears only when handleErrorCode returns false.
                    if (!CommonUtil.handleErrorCode(code, this))
                    {
                        Toast.makeText(this, "转出失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(this, "转出成功",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
        //导入完毕回调
        if (action == 1)
        {
            // The download's content is not checked here; the cleanup request starts at once and
            // its reply arrives as action 2, which closes the screen on r_code 0, while this
            // dialog names importName for the user to select in local collections.
            sendRequest(2, api.getCleanUrl(), api.getParams(),"正在清理");
            String msg = "请在本地收藏中选择收藏库:\n";
            msg += "" + importName + "\n" +
                    "使用";
            //显示确认框
            AlertDialog.Builder ib = new AlertDialog.Builder(this);
            ib.setTitle("转入成功");
            ib.setMessage(msg);
            ib.setPositiveButton("确定", null);
            ib.create().show();
        }
        //导入清理完毕回调
        if (action == 2)
        {
            Log.v("test", getResult());
            try
            {
                JSONObject jo = new JSONObject(getResult());
                int code = jo.getInt("r_code");
                //有错误，弹出
                if (code != 0)
                {
                    // Unlike the export branch, there is no fallback toast when handleErrorCode
                    // returns false.
                    CommonUtil.handleErrorCode(code, this);
                }
                else
                {
                    Toast.makeText(this, "转入完毕",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            catch (Exception e)
            {
                // A failed parse during cleanup only prints the stack trace, and the screen stays
                // open.
                e.printStackTrace();
            }
        }
    }


    //操作开始事件回调
    @Override
    public void onOperationBegin(int action)
    {
    }


    //操作结束事件回调
    @Override
    public void onOperationEnd(int action)
    {
    }


    //操作错误事件回调
    @Override
    public void onOperationFailed(int action)
    {
        // Only codes 0 and 1 are handled here, so a failed cleanup request (action 2) shows
        // nothing.
        if (action == 0)
            Toast.makeText(this,
                    "转出失败", Toast.LENGTH_SHORT).show();
        if (action == 1)
            Toast.makeText(this,
                    "转入失败", Toast.LENGTH_SHORT).show();
    }




    //以下为点击事件处理函数
    public static void triggerImport(CollectionMove context)
    {
        // Static entry points that take the activity as an argument and forward to its instance
        // methods.
        context.runImport();
    }
    public static void triggerExport(CollectionMove context)
    {
        context.runExport();
    }
    public static void finishActivity(CollectionMove context)
    {
        context.finish();
    }
    public static void triggerConfirmImport(CollectionMove context)
    {
        context.confirmImport();
    }
    public static void triggerConfirmExport(CollectionMove context)
    {
        context.confirmExport();
    }


    //创建导出对话框
    public final void confirmExport()
    {
        String msg = "确定将收藏库\n\n";
        // This is the same static name that runExport uploads, so the dialog names the file that
        // will be sent, as long as it does not change in between.
        msg += CollectDbHelper.currentDbName;
        msg += "\n\n转出吗？";
        //显示确认框
        AlertDialog.Builder ib = new AlertDialog.Builder(this);
        ib.setMessage(msg);
        ib.setPositiveButton("确定", new ExportConfirmListener(
                this));
        // A null listener means "cancel" only closes the dialog.
        ib.setNegativeButton("取消", null);
        ib.create().show();
    }


    //创建导入对话框
    public final void confirmImport()
    {
        String msg = "获取自己已经转出的案例\n\n确定转入吗？";
        //显示确认框
        AlertDialog.Builder ib = new AlertDialog.Builder(this);
        ib.setMessage(msg);
        ib.setPositiveButton("确定", new ImportConfirmListener(
                this));
        ib.setNegativeButton("取消", null);
        ib.create().show();
    }






    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_move);


        //设置按钮
        ImageView backView = findViewById(R.id.collection_move_title_back_iv);
        LinearLayout exportBtn = findViewById(R.id.collection_move_out_ll);
        LinearLayout importBtn = findViewById(R.id.collection_move_in_ll);
        exportBtn.setOnClickListener(new ExportClickListener(this));
        importBtn.setOnClickListener(new ImportClickListener(this));

        //返回按钮点击
        backView.setOnClickListener(new MoveBackClickListener(this));



        // Resets the shared AppState.mode to 0 each time this screen is created.
        AppState.mode = 0;

    }



}
