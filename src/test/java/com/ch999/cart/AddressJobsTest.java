/*
 * Drives the order confirm page's address flows under Robolectric, against the backend that
 * BackendStub.start() brings up once per class. Each test opens CartConfirmOrderActivity through
 * confirmPage(), taps the delivery address to get the chooser dialog through chooser(), and then
 * either picks an entry by its text with item() or opens AddressEditActivity from the intent the
 * confirm page started, through addressPage(). Backend state carries over between tests. The
 * @Before step only adds product 100001 when the cart lacks it, and addresses saved by saved()
 * stay on the account, so tests compare counts before and after instead of fixed numbers. The
 * polling wait, the text reader and the Keep callback come from CartJobsTest.
 */
package com.ch999.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ch999.cart.CartJobsTest.text;
import static com.ch999.cart.CartJobsTest.waitFor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ch999.cart.CartJobsTest.Keep;
import com.ch999.cart.model.CartListData;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.request.ServiceRequests;
import com.scorpio.baselib.http.HttpClientTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.order.AddressApi;
import app.order.CartApi;
import app.order.OrderApi;
import backend.BackendStub;

/** The confirm page's address jobs: choosing, adding and editing an address, the government-subsidy address, the delivery types. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        // Runs once for the whole class, before any @Before step sends a request.
        BackendStub.start();
    }

    /** Product 100001 in the cart, Kunming as the city. */
    @Before
    public void cartHoldsAPhone() throws Exception {
        // The city set here is the one the edit page starts with. Keyword suggestions are expected
        // to come from it, and the locating test expects it to stay when locating fails.
        BaseInfo.getInstance(context).update("cityid", "530102");
        BaseInfo.getInstance(context).update("cityname", "昆明");
        AtomicReference<Object> cart = new AtomicReference<>();
        // The empty braces make an anonymous subclass, so the type argument CartListData stays
        // readable in its generic superclass at runtime. Every Keep below uses the same pattern.
        new CartApi().listCart(context, new Keep<CartListData>(context, cart) {
        });
        HttpClientTest.await(cart);
        // The cart is not emptied here. The phone is only added when no entry with ppid 100001 is
        // present, so later tests do not add it again.
        for (CartListData.CartProductBean p : ((CartListData) cart.get()).getProducts()) {
            if (p.getPpid() == 100001) {
                return;
            }
        }
        AtomicReference<Object> added = new AtomicReference<>();
        new ServiceRequests().addToBasket(context, 100001, 1, new Keep<String>(context, added) {
        });
        // Waiting here keeps the add from still being in flight when the test opens the confirm
        // page.
        HttpClientTest.await(added);
    }

    /** Saves an address as a test's own data; answers its id. */
    private int saved(String name, int cityId, String lat, String lng) throws Exception {
        // Saves through the edit-address call with a fixed phone and a detail built from the name,
        // so assertions can find the entry by name or by that detail. Empty lat and lng save an
        // address without coordinates.
        AtomicReference<Object> result = new AtomicReference<>();
        new AddressApi().editAddress(context, false, name, "13900000009", "", name + "路 1 号", "", false, 0, cityId, lat, lng, 0,
                new Keep<List<AddressBean>>(context, result) {
                });
        HttpClientTest.await(result);
        // The answer is the account's address list. The id of the last entry whose name matches is
        // returned, or 0 when none matches, so each test should save under its own name.
        int id = 0;
        for (Object a : (List<?>) result.get()) {
            if (name.equals(((AddressBean) a).getName())) {
                id = ((AddressBean) a).getId();
            }
        }
        return id;
    }

    /**
     * Fetches the account's saved addresses as a raw list. Callers compare its size to tell
     * whether saving added an entry or kept the count.
     */
    private List<?> myAddresses() throws Exception {
        AtomicReference<Object> mine = new AtomicReference<>();
        new OrderApi(context).getMyAddress(context, new Keep<List<AddressBean>>(context, mine) {
        });
        HttpClientTest.await(mine);
        return (List<?>) mine.get();
    }

    private CartConfirmOrderActivity confirmPage(Intent extras) throws InterruptedException {
        // Type "cart" and id "100001" are always set, then the caller's extras are merged on top,
        // so a test can add addressId or sourceType, or override these two.
        Intent intent = new Intent(context, CartConfirmOrderActivity.class).putExtra("type", "cart").putExtra("id", "100001").putExtras(extras);
        CartConfirmOrderActivity confirm = Robolectric.buildActivity(CartConfirmOrderActivity.class, intent).setup().get();
        // Ready means submit is enabled and ppidBuilder is built. Without an addressId extra, it
        // also means a default address has replaced the placeholder prompt; with one, that last
        // check is skipped.
        waitFor("the confirm page", () -> confirm.findViewById(R.id.btn_submit).isEnabled() && confirm.ppidBuilder != null
                && (extras.hasExtra("addressId") || !text(confirm, R.id.tv_address).equals("请选择收货地址")));
        return confirm;
    }

    /** Taps the delivery address and answers the chooser that comes up. */
    private AlertDialog chooser(CartConfirmOrderActivity confirm) throws InterruptedException {
        // ShadowAlertDialog remembers the latest dialog across calls, so the one present before
        // the tap is kept and the wait ends only when a different dialog appears. Without this, an
        // earlier chooser would satisfy the wait at once.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        confirm.findViewById(R.id.tv_address).performClick();
        waitFor("the address chooser", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Returns the first position whose adapter item's toString contains the text, or -1 when none
     * does. The subsidy tests use -1 to assert that an address is left out of the list.
     */
    private static int item(AlertDialog dialog, String text) {
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static AddressEditActivity addressPage(CartConfirmOrderActivity confirm) {
        // The click's work is posted to the main looper, so it is drained before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity consumes the intent, so each tap pairs with one call here. The
        // page is built from that same intent so it gets the extras the confirm page set.
        Intent started = Shadows.shadowOf(confirm).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AddressEditActivity.class, started).setup().get();
    }

    /** The chooser's last item opens the address page for a new address. */
    private AddressEditActivity newAddressPage(CartConfirmOrderActivity confirm) throws InterruptedException {
        AlertDialog dialog = chooser(confirm);
        // The new-address entry must be the last item; asserting its position fails the test if
        // other entries are listed after it.
        int last = dialog.getListView().getAdapter().getCount() - 1;
        assertEquals(last, item(dialog, "新增收货地址"));
        // performItemClick with a null view and the position as id runs the list's item listener
        // as a tap would.
        dialog.getListView().performItemClick(null, last, last);
        return addressPage(confirm);
    }

    /**
     * setText fills the field without key events, but it still fires any TextWatcher on it, which
     * the suggestion test relies on.
     */
    private static void type(android.app.Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    @Test
    public void anAddressAddedFromTheConfirmPageBecomesItsDeliveryAddress() throws Exception {
        CartConfirmOrderActivity confirm = confirmPage(new Intent());
        // Counts are compared rather than fixed, since addresses saved by earlier tests remain on
        // the account; saving must add exactly one.
        int before = myAddresses().size();
        AddressEditActivity page = newAddressPage(confirm);
        type(page, R.id.et_address_name, "赵六");
        type(page, R.id.et_address_phone, "13900000006");
        type(page, R.id.et_address_detail, "书院街 6 号");
        page.findViewById(R.id.tv_address_save).performClick();
        waitFor("the page closed", page::isFinishing);
        // The address line is name and phone, a newline, then the setup city and the typed detail
        // separated by two spaces.
        waitFor("the new address chosen", () -> text(confirm, R.id.tv_address).contains("赵六 13900000006\n昆明  书院街 6 号"));
        assertEquals(before + 1, myAddresses().size());
    }

    @Test
    public void aWrongPhoneNumberKeepsTheAddressPageOpen() throws Exception {
        AddressEditActivity page = newAddressPage(confirmPage(new Intent()));
        type(page, R.id.et_address_name, "孙八");
        // A seven-digit phone must be refused, checked both by the toast and by the page not
        // finishing.
        type(page, R.id.et_address_phone, "1390000");
        page.findViewById(R.id.tv_address_save).performClick();
        waitFor("the refusal", () -> "请填写收货人和正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void pastedTextFillsTheAddressForm() throws Exception {
        AddressEditActivity page = newAddressPage(confirmPage(new Intent()));
        // Parsing splits one pasted line into name, phone, city and detail. The expected detail
        // keeps the city prefix, while the city field takes only the city.
        type(page, R.id.et_address_paste, "王五 13900000003 成都春熙路 10 号");
        page.findViewById(R.id.tv_address_parse).performClick();
        waitFor("the form filled", () -> text(page, R.id.et_address_name).equals("王五"));
        assertEquals("13900000003", text(page, R.id.et_address_phone));
        assertEquals("成都", text(page, R.id.tv_address_city));
        assertEquals("成都春熙路 10 号", text(page, R.id.et_address_detail));
    }

    @Test
    public void keywordSuggestionsComeFromTheCityAndFillTheAddress() throws Exception {
        AddressEditActivity page = newAddressPage(confirmPage(new Intent()));
        android.widget.LinearLayout suggestions = page.findViewById(R.id.ll_address_suggest);
        type(page, R.id.et_address_detail, "春熙路");
        // About 300 ms of idling gives a suggestion search time to answer before asserting that
        // none came. waitFor cannot prove an absence, because it returns as soon as its condition
        // holds.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("a Chengdu street is no suggestion in Kunming", 0, suggestions.getChildCount());
        // A keyword that matches in the setup city gives one suggestion, shown as a store name,
        // two spaces, then its address.
        type(page, R.id.et_address_detail, "大学城");
        waitFor("a suggestion", () -> suggestions.getChildCount() == 1);
        assertEquals("昆明呈贡店  呈贡大学城 8 号", ((TextView) suggestions.getChildAt(0)).getText().toString());
        // Tapping the suggestion copies only its address part into the detail field and clears the
        // list.
        suggestions.getChildAt(0).performClick();
        assertEquals("呈贡大学城 8 号", text(page, R.id.et_address_detail));
        assertEquals(0, suggestions.getChildCount());
    }

    @Test
    public void locatingFillsTheCityAndTheStreet() throws Exception {
        AddressEditActivity page = newAddressPage(confirmPage(new Intent()));
        // The permission is granted, and both the location setting and the GPS provider are
        // enabled, before a fix is simulated. The test expects these coordinates to resolve to the
        // city and street below.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setLocationEnabled(true);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.66);
        here.setLongitude(104.06);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(lm).simulateLocation(here);
        page.findViewById(R.id.tv_address_locate).performClick();
        waitFor("the city and street", () -> text(page, R.id.tv_address_city).equals("成都")
                && text(page, R.id.et_address_street).equals("成都中心街道"));
    }

    @Test
    public void locatingWithTheLocationServiceOffSaysSo() throws Exception {
        AddressEditActivity page = newAddressPage(confirmPage(new Intent()));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only the location setting is off. The toast is read without waiting, so the refusal must
        // show within the click, and the city must stay as setup left it.
        Shadows.shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        page.findViewById(R.id.tv_address_locate).performClick();
        assertEquals("定位失败，请检查定位服务", ShadowToast.getTextOfLatestToast());
        assertEquals("昆明", text(page, R.id.tv_address_city));
    }

    @Test
    public void editingTheCurrentAddressKeepsIt() throws Exception {
        // The id goes in as the addressId extra, so the page opens on this address. The chooser's
        // neutral button then edits the current address instead of adding one.
        int id = saved("钱七", 530102, "", "");
        int before = myAddresses().size();
        CartConfirmOrderActivity confirm = confirmPage(new Intent().putExtra("addressId", String.valueOf(id)));
        chooser(confirm).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AddressEditActivity page = addressPage(confirm);
        waitFor("the address loaded", () -> text(page, R.id.et_address_name).equals("钱七"));
        assertEquals("13900000009", text(page, R.id.et_address_phone));
        type(page, R.id.et_address_room, "9-909");
        page.findViewById(R.id.tv_address_save).performClick();
        waitFor("the page closed", page::isFinishing);
        waitFor("the address shown", () -> text(confirm, R.id.tv_address).contains("钱七"));
        List<?> after = myAddresses();
        // Editing must not add an entry: the count stays the same, and the entry with this id
        // carries the new room number.
        assertEquals(before, after.size());
        for (Object a : after) {
            if (((AddressBean) a).getId() == id) {
                assertEquals("9-909", ((AddressBean) a).getRoomNum());
            }
        }
    }

    @Test
    public void aStateSubsidyOrderTakesALocatedAddressInTheSubsidyArea() throws Exception {
        // One address is saved with coordinates and one without, both in the same area. For the
        // subsidy order opened with sourceType 1, only the located one may be listed.
        saved("周九", 510104, "30.65", "104.08");
        saved("郑一", 510104, "", "");
        CartConfirmOrderActivity confirm = confirmPage(new Intent().putExtra("sourceType", 1));
        AlertDialog dialog = chooser(confirm);
        assertEquals("an address not located is no subsidy address", -1, item(dialog, "郑一"));
        int zhou = item(dialog, "周九");
        dialog.getListView().performItemClick(null, zhou, zhou);
        // The match is on the detail text that saved() built from the name.
        waitFor("the subsidy address chosen", () -> text(confirm, R.id.tv_address).contains("周九路 1 号"));
    }

    @Test
    public void aStateSubsidyOrderRefusesAnAddressOutsideTheSubsidyArea() throws Exception {
        // An address with coordinates outside the area is listed but refused when picked. A toast
        // shows, and the address line stays as it was before the chooser opened.
        saved("吴十", 110101, "39.90", "116.40");
        CartConfirmOrderActivity confirm = confirmPage(new Intent().putExtra("sourceType", 1));
        String shown = text(confirm, R.id.tv_address);
        AlertDialog dialog = chooser(confirm);
        int wu = item(dialog, "吴十");
        dialog.getListView().performItemClick(null, wu, wu);
        waitFor("the refusal", () -> "该地址不在国家补贴地区，请更换收货地址".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown, text(confirm, R.id.tv_address));
    }

    @Test
    public void theConfirmPageOffersTheProductsDeliveryTypes() throws Exception {
        // About 300 ms of idling lets the delivery types arrive. Both store pickup and express
        // must then show, with express checked by default.
        CartConfirmOrderActivity confirm = confirmPage(new Intent());
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rb_store).getVisibility());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rb_express).getVisibility());
        assertTrue(((android.widget.RadioButton) confirm.findViewById(R.id.rb_express)).isChecked());
    }
}
