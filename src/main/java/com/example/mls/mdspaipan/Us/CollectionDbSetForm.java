/*
 * Lists the collection database files found by CollectDbQuery in a ListView, where each row has a
 * "use" control and a "delete" control. The adapter and the activity share one ArrayList, so
 * deleteDbFile can refill that list in place and then notify the adapter. Choosing "use" opens a
 * confirmation dialog that receives the file name, and useDbFile stores the choice through
 * AppPrefs. Choosing "delete" goes through showDeleteDialog, which refuses row 0, and then
 * deleteDbFile removes the file and rescans the folder.
 */
package com.example.mls.mdspaipan.Us;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import lib.app.core.base.ui.CancelDeleteListener;
import lib.app.core.base.ui.CancelUseListener;
import app.paipan.common.core.forms.DbEntry;
import lib.app.core.base.ui.DeleteDbClickListener;
import lib.app.core.base.ui.DeleteItemClickListener;
import lib.app.core.base.ui.UseDbClickListener;
import lib.app.core.base.ui.UseItemClickListener;
import app.paipan.common.core.util.CollectDbQuery;
import app.paipan.common.core.util.FileHelper;
import core.bazi.app.base.store.AppPrefs;

import com.example.mls.mdspaipan.R;

import java.io.File;
import java.util.ArrayList;

//收藏库设置之数据库列表交互类
public class CollectionDbSetForm extends Activity
{
    /**
     * Assigned by the adapter's constructor, not in onCreate; getView inflates every row through
     * this reference.
     */
    public Activity activity;
    /**
     * Row position i in the list is index i here, which is what showUseDialog and showDeleteDialog
     * rely on when they read a name by index.
     */
    public ArrayList<DbEntry> items;

    //适配器, 自定义adapter
    public class DbSetAdapter extends BaseAdapter
    {
        //适配器内部引用数据集合
        public ArrayList<DbEntry> items;

        /**
         * Writes the outer activity's field, so the adapter and the activity hold the same
         * Activity reference.
         */
        public DbSetAdapter(ArrayList<DbEntry> items, Activity activity)
        {
            this.items = items;
            CollectionDbSetForm.this.activity = activity;
        }

        //返回数据项数量
        @Override
        public int getCount()
        {
            // A null list shows as an empty list instead of throwing.
            return items == null ? 0 : items.size();
        }

        //返回单个数据项
        @Override
        public Object getItem(int i)
        {
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        //填充显示数据项布局
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup)
        {
            //载入item布局
            View itemView = activity.getLayoutInflater().
                    inflate(R.layout.collect_db_set_list_item, null);
            // The convertView argument is never reused, so each call inflates a new row, and each
            // row gets new listeners that carry this adapter and the row position i.
            TextView ctlName = itemView.findViewById(R.id.collect_db_set_list_item_name);
            TextView ctlUse = itemView.findViewById(R.id.collect_db_set_list_item_use);
            TextView ctlDelete = itemView.findViewById(R.id.collect_db_set_list_item_delete);
            ctlUse.setOnClickListener(new UseItemClickListener(this, i));
            ctlDelete.setOnClickListener(new DeleteItemClickListener(this, i));

            //设置显示数据
            ctlName.setText(items.get(i).name);
            return itemView;
        }
    }






    //activity回调函数
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_db_set_form);

        //设置数据显示
        ListView listView = findViewById(R.id.collection_db_list);
        // The order that listDbs returns sets the row indices, and index 0 is the entry protected
        // from deletion.
        CollectDbQuery query = new CollectDbQuery();
        items = query.listDbs();
        DbSetAdapter adapter = new DbSetAdapter(items, this);
        //设置适配器
        listView.setAdapter(adapter);
    }



    //以下为该 Activity中的帮助方法


    //使用数据库确认对话框，参数为列表的项索引i
    public static void showUseDialog(CollectionDbSetForm context, int i)
    {
        // The name is read now and passed on as a String, so the dialog's listener keeps the file
        // that was chosen even if the list is refilled later.
        String fileName = context.items.get(i).name;
        new AlertDialog.Builder(context)
                .setMessage("使用此数据库存储收藏案例？")
                .setPositiveButton("确定", new UseDbClickListener(context, fileName))
                .setNegativeButton("取消", new CancelUseListener(context))
                .show();
    }


    //直接删除数据库文件
    public final void deleteDbFile(String fileName)
    {
        FileHelper filer = new FileHelper();
        String dbDir = filer.getFolder(filer.dbFolder);
        // No separator is inserted between the two parts, so dbDir must already end with one.
        File file = new File(dbDir + fileName);
        // A missing file is skipped silently, but the list is still rescanned below.
        if (file.exists()) file.delete();
        //列表去掉已删除的文件
        items.clear();
        // Using clear and addAll keeps the same ArrayList object that the adapter holds; assigning
        // a new list to items would leave the adapter showing the old entries.
        items.addAll(new CollectDbQuery().listDbs());
        ((BaseAdapter) ((ListView) findViewById(R.id.collection_db_list)).getAdapter()).notifyDataSetChanged();
    }

    //删除数据库确认对话框
    public final void showDeleteDialog(int i)
    {
        //至少保留一个数据库文件
        if (i == 0)
        {
            // Position 0 is never offered for deletion, so deleting row by row always leaves the
            // first database that listDbs reports.
            Toast.makeText(this, "本地至少保留一个数据库", Toast.LENGTH_SHORT).show();
        }
        else
        {
            //弹出确认对话框，确定是用户想的
            String fileName = items.get(i).name;
            new AlertDialog.Builder(this)
                    .setMessage("删除此数据库文件将无法恢复")
                    .setPositiveButton("确定", new DeleteDbClickListener(this, fileName))
                    .setNegativeButton("取消", new CancelDeleteListener(this))
                    .show();
        }
    }


    /**
     * These static wrappers take the activity as an argument, so code that holds only a
     * CollectionDbSetForm reference can reach the instance methods.
     */
    public static void triggerDeleteFile(CollectionDbSetForm context, String fileName)
    {
        context.deleteDbFile(fileName);
    }
    public static void triggerDeleteDialog(CollectionDbSetForm context, int i)
    {
        context.showDeleteDialog(i);
    }
    public static void triggerUseFile(CollectionDbSetForm context, String fileName)
    {
        context.useDbFile(fileName);
    }




    //使用此数据库：fileName 成为当前收藏库
    public final void useDbFile(String fileName)
    {
        // This only saves the selection; the list and the adapter are left unchanged.
        AppPrefs.saveSelectedDb(this, fileName);
    }
}
