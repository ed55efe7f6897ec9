/*
 * Base activity that runs HTTP jobs on a background thread. upload, download and post each wrap
 * their work in a Job and hand it to start. start calls onOperationBegin, shows a progress dialog
 * and runs the job on a new thread. Back on the UI thread, it dismisses the dialog, calls
 * onOperationResult or onOperationFailed, and then calls onOperationEnd. A null answer or any
 * exception counts as failure, and only a success updates result. Subclasses override the hooks
 * and read getResult.
 */
package lib.app.core.base.data;

import android.app.Activity;
import android.app.ProgressDialog;

import app.paipan.common.core.util.NetApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//在后台线程执行一个网络请求的界面：上传文件、下载文件、提交参数；
//执行时显示进度框，结果在界面线程回调 onOperationResult / onOperationFailed
public class TaskActivity extends Activity
{
    public NetApi api = new NetApi();
    /**
     * Written only on the UI thread after a successful job, so it keeps the last success even when
     * later jobs fail.
     */
    private String result = "";

    //最近一次成功请求的回复(下载时为文件路径)
    public String getResult()
    {
        return result;
    }

    public void onOperationBegin(int action) {}
    public void onOperationResult(int action) {}
    public void onOperationEnd(int action) {}
    public void onOperationFailed(int action) {}

    //上传文件为请求体
    public void upload(int action, String url, String path, String msg)
    {
        start(action, msg, () -> {
            File file = new File(path);
            HttpURLConnection c = connect(url, null);
            c.setDoOutput(true);
            // The body length is fixed to the file size, so the request is not chunked; a missing
            // file reports length 0, but opening it then throws, so the job fails.
            c.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream())
            {
                copy(in, out);
            }
            // reply reads the body only for HTTP 200; any other status makes the job fail.
            return reply(c);
        });
    }

    //下载到文件，失败时删除不完整的文件
    public void download(int action, String url, String path, String msg)
    {
        start(action, msg, () -> {
            HttpURLConnection c = connect(url, null);
            // Resources open in order, so a non-200 reply throws from open before the output
            // stream is created.
            try (InputStream in = open(c); OutputStream out = new FileOutputStream(path))
            {
                copy(in, out);
            }
            catch (IOException e)
            {
                // Removes the partial file before rethrowing, so that start reports a failure.
                new File(path).delete();
                throw e;
            }
            // On success, the result is the local path, not the response body.
            return path;
        });
    }

    //提交表单参数
    public void sendRequest(int action, String url, String params, String msg)
    {
        // Same as post but with no Sign header.
        post(action, url, params, null, msg);
    }

    //提交表单参数，sign 放在请求头
    protected void post(int action, String url, String params, String sign, String msg)
    {
        start(action, msg, () -> {
            HttpURLConnection c = connect(url, sign);
            c.setDoOutput(true);
            // params must already be URL-encoded; it is sent unchanged as UTF-8 bytes.
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream())
            {
                out.write(params.getBytes("UTF-8"));
            }
            return reply(c);
        });
    }

    private interface Job
    {
        /**
         * May throw anything; start treats a throw the same as a null return.
         */
        String run() throws Exception;
    }

    private void start(int action, String msg, Job job)
    {
        // Runs on the calling thread before the dialog appears; ProgressDialog.show needs the UI
        // thread, so start must be called from it.
        onOperationBegin(action);
        ProgressDialog progress = ProgressDialog.show(this, null, msg);
        new Thread(() -> {
            String answer;
            try
            {
                answer = job.run();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                answer = null;
            }
            // Copied into an effectively final local so that the UI-thread lambda can capture it.
            String done = answer;
            runOnUiThread(() -> {
                progress.dismiss();
                if (done == null)
                    onOperationFailed(action);
                else
                {
                    result = done;
                    onOperationResult(action);
                }
                // Runs after either outcome, once the dialog is gone and the result hook has run.
                onOperationEnd(action);
            });
        }).start();
    }

    private static HttpURLConnection connect(String url, String sign) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The connection fails after 10 s without connecting, or after 30 s without data on a
        // read.
        c.setConnectTimeout(10000);
        c.setReadTimeout(30000);
        // A null sign means no Sign header is sent.
        if (sign != null) c.setRequestProperty("Sign", sign);
        return c;
    }

    //非200回复算失败
    private static InputStream open(HttpURLConnection c) throws IOException
    {
        // For example, a 404 reply throws IOException("HTTP 404"), which start turns into
        // onOperationFailed.
        if (c.getResponseCode() != HttpURLConnection.HTTP_OK)
            throw new IOException("HTTP " + c.getResponseCode());
        return c.getInputStream();
    }

    private static String reply(HttpURLConnection c) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = open(c))
        {
            copy(in, out);
        }
        // The whole body is buffered in memory and then decoded as UTF-8.
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        // Copies in 8 KB chunks until read returns -1; neither stream is closed here, because
        // callers close them.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
    }
}
