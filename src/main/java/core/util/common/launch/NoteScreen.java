/*
 * Base screen showing a title and a block of text. onCreate sets the shared note layout, wires its
 * back icon to close the screen, and then fills the two text views from noteTitle and noteText,
 * which subclasses supply.
 */
package core.util.common.launch;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

//标题栏加一段文字的界面，子类给出标题与内容
public abstract class NoteScreen extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_note);
        findViewById(R.id.chart_note_back_iv).setOnClickListener(new CloseClickListener(this));
        ((TextView) findViewById(R.id.chart_note_title_tv)).setText(noteTitle());
        ((TextView) findViewById(R.id.chart_note_tv)).setText(noteText());
    }

    protected abstract String noteTitle();

    protected abstract String noteText();
}
