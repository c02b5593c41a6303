/*
 * Lists the name and price of each product in one activity category. newInstance stores the
 * category id in the arguments, and onCreateView builds a plain ListView whose adapter reads the
 * lines list directly. onViewCreated then asks TopicActPresenter for page 1, which answers through
 * onSucc or onFail. Because the request starts only after the view exists, the adapter is always
 * in place when the answer arrives.
 */
package com.ch999.topic.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ch999.commonUI.ToastUtil;
import com.ch999.topic.model.TopicActDetailsData;
import com.ch999.topic.persenter.TopicActPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of one activity category (argument "categoryId"), first page.
 */
public class TopicActFragment extends Fragment {
    /**
     * The adapter is backed by this same list, so onSucc clears and refills it in place and then
     * calls notifyDataSetChanged.
     */
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static TopicActFragment newInstance(String categoryId) {
        TopicActFragment fragment = new TopicActFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, lines);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing argument bundle or missing key falls back to an empty category id.
        String categoryId = getArguments() == null ? "" : getArguments().getString("categoryId", "");
        new TopicActPresenter(this).loadActDetails(requireContext(), 1, categoryId);
    }

    public void onSucc(Object data) {
        lines.clear();
        for (TopicActDetailsData.Product product : ((TopicActDetailsData) data).getMoreproduct().getProduct()) {
            // Each row is the name, two spaces, "¥" and the price.
            lines.add(product.getName() + "  ¥" + product.getPrice());
        }
        adapter.notifyDataSetChanged();
    }

    public void onFail(String msg) {
        ToastUtil.show(getContext(), msg);
    }
}
