/*
 * Fills and saves one delivery address. The city, map point and detail text can each be replaced
 * by three sources: parsed pasted text, a tapped keyword suggestion, or the device location. Each
 * of them, like loading an existing address, writes the detail through setDetail, so the detail
 * field's watcher does not answer the page's own change with new suggestions. cityId, latitude and
 * longitude are the shared state: suggestions search within cityId, and save sends the point only
 * when latitude is non-empty. A successful save finds the saved entry in the list the server
 * returns and hands it back over the bus before closing.
 */
package com.ch999.cart;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ch999.cart.model.AddressBeanByLocation;
import com.ch999.cart.model.AddressByKeywordBean;
import com.ch999.cart.model.AddressParseBean;
import com.ch999.cart.model.Location;
import com.ch999.cart.model.StreetDataForLoc;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.RxTools.location.LocationCallback;
import com.ch999.jiujibase.RxTools.location.LocationManager2;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.scorpio.baselib.http.callback.GenericsSerializer;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.scorpio.mylib.utils.GpsLocation;

import java.util.List;

import app.order.AddressApi;
import app.order.CartApi;
import app.order.OrderApi;
import app.order.SimpleTextWatcher;
import okhttp3.Call;

/**
 * The address page the confirm page opens to add an address, or to edit one (extra "addressId").
 * The form fills from pasted text (AddressApi.parseAddress), from keyword suggestions in the city
 * (CartApi.getAddressByKeyword) and from the device's location (CartApi.getAddressByLocation and
 * getStreetByPosition); saving (AddressApi.editAddress) posts the saved address as bus event 11008,
 * which the confirm page takes as its delivery address.
 */
public class AddressEditActivity extends PririlixBaseActivity {
    private final CartApi cartApi = new CartApi();
    /**
     * 0 for a new address; show sets it to the edited address's id. save uses it both as the id
     * sent to the server and to find the saved entry in the reply.
     */
    private int id;
    /**
     * Starts from the opener's "cityId" extra (0 when absent) and is then replaced by a loaded
     * address, a parse result that has a city, or a location lookup.
     */
    private int cityId;
    /**
     * An empty latitude means the address has no map point, and save chooses its call by that.
     * Parsing clears the point; a suggestion or the location sets it.
     */
    private String latitude = "";
    private String longitude = "";
    /** The detail text is being set by the page, not typed: no suggestions for it. */
    private boolean filling;

    private EditText name;
    private EditText phone;
    private TextView city;
    private EditText street;
    private EditText detail;
    private LinearLayout suggestions;
    private EditText room;
    private CheckBox isDefault;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        name = findViewById(R.id.et_address_name);
        phone = findViewById(R.id.et_address_phone);
        city = findViewById(R.id.tv_address_city);
        street = findViewById(R.id.et_address_street);
        detail = findViewById(R.id.et_address_detail);
        suggestions = findViewById(R.id.ll_address_suggest);
        room = findViewById(R.id.et_address_room);
        isDefault = findViewById(R.id.cb_address_default);
        // The opener's city is the starting point, so keyword suggestions search in it before
        // anything else is filled.
        cityId = getIntent().getIntExtra("cityId", 0);
        city.setText(getIntent().getStringExtra("cityName"));

        EditText paste = findViewById(R.id.et_address_paste);
        findViewById(R.id.tv_address_parse).setOnClickListener(v -> parse(paste.getText().toString()));
        findViewById(R.id.tv_address_locate).setOnClickListener(v -> locate());
        findViewById(R.id.tv_address_save).setOnClickListener(v -> save());
        // Every change of the detail text, typed or set, reaches this watcher; only changes made
        // while filling is false ask for suggestions.
        detail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!filling) {
                    suggest(s.toString().trim());
                }
            }
        });

        String addressId = getIntent().getStringExtra("addressId");
        // With no "addressId" the page stays an empty add form; with one it loads that address and
        // fills the form through show.
        if (!TextUtils.isEmpty(addressId)) {
            ((TextView) findViewById(R.id.tv_address_title)).setText("编辑收货地址");
            new OrderApi(this).getOneAddress(this, addressId, new ActivityJsonCallback<AddressBean>(this, new GenericsSerializer()) {
                @Override
                public void onSucc(Object data, String extraData, String extraMsg, int callId) {
                    show((AddressBean) data);
                }

                @Override
                public void onError(Call call, Exception e, int callId) {
                    ToastUtil.show(AddressEditActivity.this, e.getMessage());
                }
            });
        }
    }

    private void show(AddressBean address) {
        // Keeping the id makes the save an edit of this address rather than a new one.
        id = address.getId();
        cityId = address.getCityId();
        // A null coordinate is stored as "", which later counts as no map point.
        latitude = address.getLatitude() == null ? "" : address.getLatitude();
        longitude = address.getLongitude() == null ? "" : address.getLongitude();
        name.setText(address.getName());
        phone.setText(address.getMobile());
        city.setText(address.getCityName());
        street.setText(address.getStreetName());
        setDetail(address.getAddress());
        room.setText(address.getRoomNum());
        isDefault.setChecked(address.isDefault());
    }

    private void setDetail(String text) {
        // filling is raised only around setText, so only this one change skips the suggestion
        // request.
        filling = true;
        detail.setText(text);
        filling = false;
        // Clears any suggestion rows left from typing, since the text they offered has just been
        // replaced.
        suggestions.removeAllViews();
    }

    private void parse(String text) {
        new AddressApi().parseAddress(this, text, new ActivityJsonCallback<AddressParseBean>(this, new GenericsSerializer()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int callId) {
                AddressParseBean parsed = (AddressParseBean) data;
                name.setText(parsed.getName());
                phone.setText(parsed.getPhone());
                // The parsed city replaces the current one only when its id is above 0; otherwise
                // the city already on the form stays.
                if (parsed.getCityId() > 0) {
                    cityId = parsed.getCityId();
                    city.setText(parsed.getCityName());
                }
                // Parsed text carries no coordinates, so the old point is dropped and the next
                // save goes without one.
                latitude = "";
                longitude = "";
                setDetail(parsed.getAddress());
            }

            @Override
            public void onError(Call call, Exception e, int callId) {
                ToastUtil.show(AddressEditActivity.this, e.getMessage());
            }
        });
    }

    /** Places in the city whose address holds the text typed; one tapped fills the address and its point. */
    private void suggest(String keyword) {
        // Clearing the text clears the rows without a request.
        if (keyword.isEmpty()) {
            suggestions.removeAllViews();
            return;
        }
        // Searches only within the current cityId, so changing the city changes what is offered.
        cartApi.getAddressByKeyword(this, cityId, keyword, new ActivityJsonCallback<List<AddressByKeywordBean>>(this, new GenericsSerializer()) {
            @Override
            @SuppressWarnings("unchecked")
            public void onSucc(Object data, String extraData, String extraMsg, int callId) {
                // Old rows are removed first, so each reply replaces the list rather than adding
                // to it.
                suggestions.removeAllViews();
                for (AddressByKeywordBean place : (List<AddressByKeywordBean>) data) {
                    TextView item = new TextView(AddressEditActivity.this);
                    item.setPadding(0, 16, 0, 16);
                    item.setText(place.getName() + "  " + place.getAddress());
                    // Each row's listener holds its own place, so a tap sets that place's point
                    // before the detail text; setDetail then clears the rows.
                    item.setOnClickListener(v -> {
                        latitude = place.getLatitude();
                        longitude = place.getLongitude();
                        setDetail(place.getAddress());
                    });
                    suggestions.addView(item);
                }
            }

            @Override
            public void onError(Call call, Exception e, int callId) {
                // A failed search leaves no stale rows behind.
                suggestions.removeAllViews();
            }
        });
    }

    /** The device's position gives the city and the address (getAddressByLocation) and the street (getStreetByPosition). */
    private void locate() {
        LocationManager2.getInstance().startLocation(this).subscribe(new LocationCallback() {
            @Override
            public void onSuccess(GpsLocation location) {
                // An error code other than 0 means no usable fix; the form is left unchanged.
                if (location.getErrorCode() != 0) {
                    ToastUtil.show(AddressEditActivity.this, "定位失败，请检查定位服务");
                    return;
                }
                // Stored as strings, like the point saved from a loaded address or a suggestion.
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                // Two independent requests use the same fix: this one sets the city and detail,
                // the next one the street. Either may fail on its own, leaving its fields
                // unchanged.
                cartApi.getAddressByLocation(AddressEditActivity.this, location.getLatitude(), location.getLongitude(), new ObjectCallback<AddressBeanByLocation>(AddressEditActivity.this) {
                    @Override
                    public void onSucc(AddressBeanByLocation data, String extraData, String extraMsg, int callId) {
                        cityId = data.getCityId();
                        city.setText(data.getCityName());
                        setDetail(data.getAddress());
                    }

                    @Override
                    public void onError(Call call, Exception e, int callId) {
                        ToastUtil.show(AddressEditActivity.this, e.getMessage());
                    }
                });
                // Builds the Location from the strings just stored, so it matches the point that
                // save will send.
                cartApi.getStreetByPosition(AddressEditActivity.this, new Location(latitude, longitude), new ActivityJsonCallback<StreetDataForLoc>(AddressEditActivity.this, new GenericsSerializer()) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int callId) {
                        street.setText(((StreetDataForLoc) data).getStreetName());
                    }

                    // A failed street lookup is silent and keeps the street already on the form.
                    @Override
                    public void onError(Call call, Exception e, int callId) {
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // Any failure of the location stream is shown as a request to allow location
                // access.
                ToastUtil.show(AddressEditActivity.this, "请允许定位权限");
            }
        });
    }

    /** An address with a map point is saved through member/editAddress, one without through editAddressIgnorePoint. */
    private void save() {
        // The trimmed detail is kept so the reply can be searched for the same text.
        String address = detail.getText().toString().trim();
        // The second argument is true only when a latitude is set. For example, right after a
        // parse it is false, and after a suggestion tap it is true.
        new AddressApi().editAddress(this, !TextUtils.isEmpty(latitude), name.getText().toString().trim(), phone.getText().toString().trim(),
                street.getText().toString().trim(), address, room.getText().toString().trim(), isDefault.isChecked(), id, cityId,
                latitude, longitude, 0, new ActivityJsonCallback<List<AddressBean>>(this, new GenericsSerializer()) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSucc(Object data, String extraData, String extraMsg, int callId) {
                        AddressBean saved = null;
                        for (AddressBean a : (List<AddressBean>) data) {
                            // When editing (id above 0), the entry with the same id is taken. When
                            // adding, the entry with the same address text and the highest id is
                            // taken: with entries 5 and 9 both holding the text, 9 is chosen.
                            if (id > 0 ? a.getId() == id : address.equals(a.getAddress()) && (saved == null || a.getId() > saved.getId())) {
                                saved = a;
                            }
                        }
                        // The bus event is posted only when an entry matched.
                        if (saved != null) {
                            BusEvent event = new BusEvent(11008);
                            event.setObject(saved);
                            BusProvider.getInstance().post(event);
                        }
                        // The page closes after any successful save, whether or not an entry
                        // matched.
                        finish();
                    }

                    @Override
                    public void onError(Call call, Exception e, int callId) {
                        ToastUtil.show(AddressEditActivity.this, e.getMessage());
                    }
                });
    }
}
