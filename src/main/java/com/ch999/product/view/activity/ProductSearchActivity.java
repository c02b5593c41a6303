package com.ch999.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ch999.product.R;
import com.ch999.product.data.ProductSearchHistoryEntity;
import com.ch999.product.model.SearchHistoryModel;
import com.scorpio.mylib.http.iface.DataResponse;

import java.util.List;

/**
 * The search input page: a search field and the keys searched before (newest first), kept on the
 * device through SearchHistoryModel. Extra "searchType" is the list's search type.
 */
public class ProductSearchActivity extends AppCompatActivity {
    private final SearchHistoryModel model = new SearchHistoryModel();
    private EditText searchEdit;
    private LinearLayout historyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        searchEdit = findViewById(R.id.etContent);
        historyLayout = findViewById(R.id.llHistory);
        findViewById(R.id.btnSearch).setOnClickListener(v -> search());
        findViewById(R.id.tvClear).setOnClickListener(v -> {
            model.clearTable2(this, ProductSearchHistoryEntity.class);
            loadHistory();
        });
        loadHistory();
    }

    private void search() {
        String key = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        model.saveSearchKey(this, key);
        loadHistory();
        startActivity(new Intent(this, ProductSearchNewListActivity.class)
                .putExtra("keyword", key)
                .putExtra("searchType", getIntent().getStringExtra("searchType")));
    }

    @SuppressWarnings("unchecked")
    private void loadHistory() {
        model.loadLocalHistory(this, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                historyLayout.removeAllViews();
                for (String key : (List<String>) data) {
                    TextView item = (TextView) LayoutInflater.from(ProductSearchActivity.this).inflate(R.layout.item_catetag, historyLayout, false);
                    item.setText(key);
                    item.setOnClickListener(v -> searchEdit.setText(key));
                    historyLayout.addView(item);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
