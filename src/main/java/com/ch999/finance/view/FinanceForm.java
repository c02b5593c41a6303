package com.ch999.finance.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import ch999.app.UI.R;

/**
 * The plain form of the finance screens: a title, input lines, a row of actions, a loading bar,
 * a message line and a list of text lines (a tap on one reports its position).
 */
public class FinanceForm {
    public final View root;
    public final TextView message;
    public final View loading;
    public final List<String> lines = new ArrayList<>();
    private final LinearLayout inputs;
    private final LinearLayout actions;
    private final List<EditText> fields = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private IntConsumer onItem = position -> { };

    public FinanceForm(LayoutInflater inflater, ViewGroup parent, String title) {
        root = inflater.inflate(R.layout.finance_form, parent, false);
        ((TextView) root.findViewById(R.id.fin_title)).setText(title);
        message = root.findViewById(R.id.fin_message);
        loading = root.findViewById(R.id.fin_loading);
        inputs = root.findViewById(R.id.fin_inputs);
        actions = root.findViewById(R.id.fin_actions);
        ListView list = root.findViewById(R.id.fin_list);
        adapter = new ArrayAdapter<>(root.getContext(), android.R.layout.simple_list_item_1, lines);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parentView, view, position, id) -> onItem.accept(position));
    }

    /** The form as the content of an activity. */
    public static FinanceForm of(Activity activity, String title) {
        FinanceForm form = new FinanceForm(activity.getLayoutInflater(), null, title);
        activity.setContentView(form.root);
        return form;
    }

    /** Adds an input line with the hint, preset with text; its index is the order of adding. */
    public EditText input(String hint, String text) {
        EditText field = new EditText(root.getContext());
        field.setHint(hint);
        field.setText(text);
        inputs.addView(field);
        fields.add(field);
        return field;
    }

    public EditText field(int index) {
        return fields.get(index);
    }

    public String text(int index) {
        return field(index).getText().toString().trim();
    }

    public void action(String label, Runnable action) {
        Button button = new Button(root.getContext());
        button.setText(label);
        button.setOnClickListener(v -> action.run());
        actions.addView(button);
    }

    public void onItem(IntConsumer onItem) {
        this.onItem = onItem;
    }

    public void show(String text) {
        message.setText(text);
    }

    public void loading(boolean on) {
        loading.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    public void showLines(List<String> newLines) {
        lines.clear();
        lines.addAll(newLines);
        adapter.notifyDataSetChanged();
    }
}
