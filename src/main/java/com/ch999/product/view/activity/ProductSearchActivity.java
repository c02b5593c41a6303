package com.ch999.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ch999.product.R;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.product.data.ImmediateSearchEntity;
import com.ch999.product.data.ProductSearchHistoryEntity;
import com.ch999.product.data.SearchHostoryEntity;
import com.scorpio.baselib.http.callback.GenericsSerializer;
import com.ch999.product.model.SearchHistoryModel;
import com.scorpio.mylib.http.iface.DataResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The search input page: a search field with suggestions while typing, the hot words and the keys
 * searched before (newest first), kept on the device through SearchHistoryModel. Extra "searchType" is the list's search type.
 */
public class ProductSearchActivity extends AppCompatActivity {
    private final SearchHistoryModel model = new SearchHistoryModel();
    private EditText searchEdit;
    private LinearLayout historyLayout;
    private List<String> historyKeys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        searchEdit = findViewById(R.id.etContent);
        historyLayout = findViewById(R.id.llHistory);
        findViewById(R.id.btnSearch).setOnClickListener(v -> search());
        findViewById(R.id.tvClear).setOnClickListener(v -> {
            model.deleteHistory(this, new ArrayList<>(historyKeys), new ActivityJsonCallback<String>(this, new GenericsSerializer()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onSucc(Object response, String extra, String extraMsg, int id) {
                }
            });
            model.clearTable2(this, ProductSearchHistoryEntity.class);
            loadHistory();
        });
        loadHistory();
        model.loadHotAndHistory(this, TextUtils.join(",", historyKeys), getIntent().getStringExtra("searchType"), new ObjectCallback<SearchHostoryEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSucc(SearchHostoryEntity data, String extra, String extraMsg, int id) {
                showWords(findViewById(R.id.llHot), data == null ? null : data.hot);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                suggest(s.toString().trim());
            }
        });
    }

    /** Suggestions for the typed word; an empty word clears them. */
    private void suggest(String word) {
        LinearLayout suggestions = findViewById(R.id.llSuggest);
        if (TextUtils.isEmpty(word)) {
            suggestions.removeAllViews();
            return;
        }
        model.loadRecommendSearch(this, word, getIntent().getStringExtra("searchType"), new ObjectCallback<ArrayList<ImmediateSearchEntity>>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSucc(ArrayList<ImmediateSearchEntity> data, String extra, String extraMsg, int id) {
                List<String> words = new ArrayList<>();
                for (ImmediateSearchEntity item : data == null ? new ArrayList<ImmediateSearchEntity>() : data) {
                    words.add(item.keyword);
                }
                showWords(suggestions, word.equals(searchEdit.getText().toString().trim()) ? words : null);
            }
        });
    }

    /** One line per word; a tap searches it. */
    private void showWords(LinearLayout layout, List<String> words) {
        layout.removeAllViews();
        for (String word : words == null ? new ArrayList<String>() : words) {
            TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.item_catetag, layout, false);
            item.setText(word);
            item.setOnClickListener(v -> {
                searchEdit.setText(word);
                search();
            });
            layout.addView(item);
        }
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
                historyKeys = (List<String>) data;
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
