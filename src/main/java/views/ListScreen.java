/*
 * Base activity built from imtopic_list_screen. Subclasses set titleView, read input through
 * inputText, add buttons with addAction, and fill the list with showLines or addLines. The adapter
 * wraps the lines list itself, so both fill methods change that list in place and then call
 * notifyDataSetChanged. Assigning a new list object would leave the adapter showing the old one.
 * onItem is empty here, so subclasses override it.
 */
package views;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.view.PririlixBaseActivity;

import java.util.ArrayList;
import java.util.List;

import ch999.app.UI.R;

/**
 * The plain form of the news, chat and store screens: a title, an input line, a row of actions
 * and a list of text lines. A tap on a line calls onItem with its position.
 */
public abstract class ListScreen extends PririlixBaseActivity {
    protected TextView titleView;
    protected EditText input;
    protected final List<String> lines = new ArrayList<>();
    private LinearLayout actions;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imtopic_list_screen);
        titleView = findViewById(R.id.it_title);
        input = findViewById(R.id.it_input);
        actions = findViewById(R.id.it_actions);
        ListView list = findViewById(R.id.it_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        list.setAdapter(adapter);
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> onItem(position));
    }

    /**
     * Only valid after onCreate, since actions is looked up there; buttons appear in call order.
     */
    protected void addAction(String label, Runnable action) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> action.run());
        actions.addView(button);
    }

    protected void showLines(List<String> newLines) {
        lines.clear();
        lines.addAll(newLines);
        adapter.notifyDataSetChanged();
    }

    protected void addLines(List<String> more) {
        lines.addAll(more);
        adapter.notifyDataSetChanged();
    }

    /**
     * Trimmed, so input of only spaces reads as an empty string.
     */
    protected String inputText() {
        return input.getText().toString().trim();
    }

    protected void toast(String msg) {
        ToastUtil.show(this, msg);
    }

    protected void onItem(int position) {
    }
}
