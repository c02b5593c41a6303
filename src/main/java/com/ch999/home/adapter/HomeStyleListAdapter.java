/*
 * Binds home floors into rows. Each floor's style is both its view type and the binder chosen in
 * convert, which clears the floor's item layout and rebuilds it as text rows with click handlers.
 * Extra data some floors read (recycle and rank offers, guess and recommend lists, comments, the
 * collected id) arrives through the update methods, and each of those redraws every row.
 * Flash-sale reminders go through a lazily made HomePresenter: a remind tap stores the id in
 * pendingRemindId, and updateCouponState later marks or unmarks it. All flash-sale floors share at
 * most one countdown timer.
 */
package com.ch999.home.adapter;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.home.R;
import com.ch999.home.adapter.viewHolder.NewCommodityFlowViewHolder;
import com.ch999.home.holder.HomeBargainListHolder;
import com.ch999.home.holder.HomeNewProductHolder;
import com.ch999.home.holder.HomePintuanHolder;
import com.ch999.home.holder.HomeQiangGouHolder;
import com.ch999.home.holder.HomeRecycleTradeInHolder;
import com.ch999.home.holder.HomeTopBannerHolder;
import com.ch999.home.holder.HomeTopBannerNewHolder;
import com.ch999.home.holder.OrderContentHolder;
import com.ch999.home.model.bean.CommonProductBean;
import com.ch999.home.model.bean.HeadNewTabBean;
import com.ch999.home.model.bean.HomeCommentsBean;
import com.ch999.home.model.bean.HomeMyModeNewBean;
import com.ch999.home.model.HomeDataRepository;
import com.ch999.home.model.bean.HomeStyleBean;
import com.ch999.home.model.bean.OrderContent;
import com.ch999.home.model.bean.QiangGouBean;
import com.ch999.home.model.bean.RecycleFloorBean;
import com.ch999.home.model.bean.ToutiaoBean;
import com.ch999.home.presenter.HomePresenter;
import com.ch999.home.view.widget.MyLinearLayout;
import com.ch999.jiujibase.model.DialogBean;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.LinkOpener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.ch999.jiujibase.adapter.TimeLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import contract.HomeView;

/**
 * The floor list of a home tab: one row per floor (its style is the view type), each style drawn by
 * a plain holder that shows the floor's data and calls the listener the host handed in. Items open
 * their links through LinkOpener; a tap on a row reports the floor to the host.
 */
public class HomeStyleListAdapter extends BaseQuickAdapter<HomeStyleBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Values of HomeStyleBean.style. A style not listed here falls to the default branch of
     * convert and shows its objects as plain or link rows.
     */
    public static final int STYLE_TOP_BANNER = 1;
    public static final int STYLE_QIANGGOU = 5;
    public static final int STYLE_BARGAIN = 7;
    public static final int STYLE_PINTUAN = 8;
    public static final int STYLE_NEW_PRODUCT = 30;
    public static final int STYLE_RECYCLE = 40;
    public static final int STYLE_ORDER = 41;
    public static final int STYLE_ACCESSORY = 42;
    public static final int STYLE_COMMENTS = 43;
    public static final int STYLE_GUESS = 44;
    public static final int STYLE_TOP_BANNER_NEW = 54;
    public static final int STYLE_HEAD_TAB = 993;
    public static final int STYLE_NO_MORE = 99999;

    private final HomeQiangGouHolder.OnQiangGouListener qiangGouListener;
    private final HomeBargainListHolder.OnBargainListener bargainListener;
    private final HomePintuanHolder.OnPintuanListener pintuanListener;
    private final HomeRecycleTradeInHolder.OnTradeInListener tradeInListener;
    private final HomeNewProductHolder.OnNewProductListener newProductListener;
    private final OrderContentHolder.OnOrderListener orderListener;
    private final HomeTopBannerHolder.OnTopBannerListener topBannerListener;
    private final HomeTopBannerNewHolder.OnTopBannerNewListener topBannerNewListener;
    private final Function1<HeadNewTabBean, Unit> onHeadTab;
    private final NewCommodityFlowViewHolder.OnFlowListener flowListener;
    /**
     * Side data for the recycle, rank, guess and comments floors and for the collected mark. Each
     * stays null until its update method runs, and its binder skips that part while it is null.
     */
    private RecycleFloorBean.RecycleVOBean recycleVO;
    private RecycleFloorBean.RankVOBean rankVO;
    private HashMap<String, Object> labelData;
    private HomeCommentsBean comments;
    private String collectId;
    /**
     * Ids shown with the cancel-remind label; filled only through updateCouponState.
     */
    private final Set<String> remindedIds = new HashSet<>();
    /**
     * Id of the last remind button tapped. It stays set after use, so repeated updateCouponState
     * calls apply to the same id.
     */
    private String pendingRemindId;
    /**
     * At most one countdown exists: it is created only while this is null, and set back to null
     * when it finishes.
     */
    private CountDownTimer countDownTimer;
    /**
     * Chosen tab index shared by every new-product floor, since it lives on the adapter rather
     * than on a floor.
     */
    private int newProductTab;
    private HomePresenter presenter;
    private int screenWidth;

    public HomeStyleListAdapter(List<HomeStyleBean> data, HomeQiangGouHolder.OnQiangGouListener qiangGouListener,
                                HomeBargainListHolder.OnBargainListener bargainListener,
                                HomePintuanHolder.OnPintuanListener pintuanListener,
                                HomeRecycleTradeInHolder.OnTradeInListener tradeInListener,
                                HomeNewProductHolder.OnNewProductListener newProductListener,
                                OrderContentHolder.OnOrderListener orderListener, MyLinearLayout stickyLayout,
                                HomeTopBannerHolder.OnTopBannerListener topBannerListener,
                                HomeTopBannerNewHolder.OnTopBannerNewListener topBannerNewListener,
                                Function1<HeadNewTabBean, Unit> onHeadTab,
                                NewCommodityFlowViewHolder.OnFlowListener flowListener) {
        // Every style inflates the same floor layout; styles differ only in the rows convert adds.
        super(R.layout.item_home_floor, data);
        this.qiangGouListener = qiangGouListener;
        this.bargainListener = bargainListener;
        this.pintuanListener = pintuanListener;
        this.tradeInListener = tradeInListener;
        this.newProductListener = newProductListener;
        this.orderListener = orderListener;
        this.topBannerListener = topBannerListener;
        this.topBannerNewListener = topBannerNewListener;
        this.onHeadTab = onHeadTab;
        this.flowListener = flowListener;
        getLoadMoreModule().setLoadMoreView(new TimeLoadMoreView());
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The style number is the view type, so holders are reused only between floors of the same
        // style.
        return getData().get(position).style;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeStyleBean item) {
        holder.setText(R.id.tv_floor_title, item.title);
        LinearLayout items = holder.getView(R.id.ll_floor_items);
        // Holders are recycled, so the rows of the floor bound before are removed before this
        // floor's rows are added.
        items.removeAllViews();
        // object is normalised to a list: a list stays as it is, null becomes empty, and any other
        // object becomes a one-item list, so a single CommonProductBean gives one row.
        List<?> list = item.object instanceof List ? (List<?>) item.object
                : item.object == null ? new ArrayList<>() : Collections.singletonList(item.object);
        switch (item.style) {
            case STYLE_TOP_BANNER:
            case STYLE_TOP_BANNER_NEW:
                bindTopBanner(items, item, list);
                break;
            case STYLE_QIANGGOU:
                bindQiangGou(holder, items, list);
                break;
            case STYLE_BARGAIN:
                for (Object o : list) {
                    CommonProductBean bean = (CommonProductBean) o;
                    // The id string is parsed to an int for the bargain check; the answer reaches
                    // bargainListener through onBargainResult in presenter().
                    row(items, textOf(bean), v -> presenter().checkBargain(AppConfigUtils.parseInt(bean.getId()), bean.getLink()));
                }
                break;
            case STYLE_PINTUAN:
                for (Object o : list) {
                    row(items, textOf(o), v -> {
                        // The listener hears of the item before its link opens.
                        pintuanListener.onItemChanged(o);
                        LinkOpener.open(getContext(), ((CommonProductBean) o).getLink());
                    });
                }
                break;
            case STYLE_NEW_PRODUCT:
                bindNewProduct(items, list);
                break;
            case STYLE_RECYCLE:
                bindRecycle(items);
                break;
            case STYLE_ORDER:
                for (Object o : list) {
                    OrderContent order = (OrderContent) o;
                    row(items, order.title + " " + order.status, v -> LinkOpener.open(getContext(), order.link));
                }
                // The close row uses the adapter position at tap time, so it still removes the
                // right floor after rows above it have moved.
                row(items, "×", v -> orderListener.removeItem(holder.getAdapterPosition()));
                break;
            case STYLE_ACCESSORY:
                // Accessories get their own two-column RecyclerView, built fresh on each bind
                // because the row layout was just cleared.
                RecyclerView accessories = new RecyclerView(getContext());
                accessories.setLayoutManager(new GridLayoutManager(getContext(), 2));
                AccessoriesListAdapter adapter = new AccessoriesListAdapter();
                accessories.setAdapter(adapter);
                // The list is cast unchecked; its items must be CommonProductBean for the
                // accessory adapter.
                adapter.setList((List<CommonProductBean>) list);
                items.addView(accessories);
                break;
            case STYLE_COMMENTS:
                if (comments != null) {
                    // This floor ignores item.object and draws from the comments set by
                    // updateComments, replacing the floor title with their own.
                    holder.setText(R.id.tv_floor_title, comments.title);
                    linkRows(items, comments.list);
                }
                break;
            case STYLE_GUESS:
                bindGuess(items, item);
                break;
            case STYLE_HEAD_TAB:
                for (Object o : list) {
                    row(items, ((HeadNewTabBean) o).getTitle(), v -> onHeadTab.invoke((HeadNewTabBean) o));
                }
                break;
            case STYLE_NO_MORE:
                // The title line carries the end text only when showNoMore is set; otherwise it is
                // emptied.
                holder.setText(R.id.tv_floor_title, item.showNoMore ? "没有更多了" : "");
                break;
            default:
                linkRows(items, list);
        }
        // These three lines run on every bind whatever the style, so the feedback area always
        // starts hidden.
        holder.itemView.setOnClickListener(v -> flowListener.onFloorClick(item));
        holder.getView(R.id.rl_feedback).setVisibility(View.GONE);
        // Reports the position at tap time, as the order close row does.
        holder.getView(R.id.iv_feedback_close).setOnClickListener(v -> flowListener.onStyleClose(holder.getAdapterPosition()));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Adapter positions count header views, so the header count is subtracted: with one
        // header, position 3 is floor 2. Headers, footers and the load-more row fall outside the
        // range and report nothing. Exposure is reported on every attach, so a floor scrolled out
        // and back in reports again.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (position >= 0 && position < getData().size()) {
            flowListener.onFloorExposure(getData().get(position));
        }
    }

    /** The presenter of the floors' own requests; its answers go to the listeners of the host. */
    private HomePresenter presenter() {
        // Made on first use. When flowListener also implements HomeView it receives the failure
        // and success answers; otherwise those answers are dropped. Bargain and trade-in results
        // go to their own listeners whatever the host is.
        if (presenter == null) {
            HomeView host = flowListener instanceof HomeView ? (HomeView) flowListener : null;
            presenter = new HomePresenter(getContext(), new HomeView() {
                @Override
                public void onFail(int code, String msg) {
                    if (host != null) host.onFail(code, msg);
                }

                @Override
                public void onSuccess(int code, boolean flag, Object data) {
                    if (host != null) host.onSuccess(code, flag, data);
                }

                @Override
                public void onBargainFail(String msg) {
                    if (host != null) host.onBargainFail(msg);
                }

                @Override
                public void onBargainResult(DialogBean dialogBean, String link) {
                    bargainListener.showDialogOrRoute(dialogBean, link);
                }

                @Override
                public void onTradeInFail(String msg) {
                    if (host != null) host.onTradeInFail(msg);
                }

                @Override
                public void onTradeInLoaded(RecycleFloorBean.RankVOBean.TradeInBean tradeInBean) {
                    tradeInListener.onTradeInClick(tradeInBean);
                    LinkOpener.open(getContext(), tradeInBean.getLink());
                }
            });
        }
        return presenter;
    }

    private TextView row(LinearLayout parent, CharSequence text, View.OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // 12 pixels above and below; callers may change it through the returned view, as
        // bindNewProduct does.
        view.setPadding(0, 12, 0, 12);
        view.setOnClickListener(click);
        parent.addView(view);
        return view;
    }

    private void linkRows(LinearLayout items, List<?> list) {
        for (Object o : list) {
            // Only the three types linkOf can read get a click handler; any other object becomes a
            // text row without one.
            row(items, textOf(o), o instanceof CommonProductBean || o instanceof HomeMyModeNewBean || o instanceof ToutiaoBean
                    ? v -> LinkOpener.open(getContext(), linkOf(o)) : null);
        }
    }

    private void bindTopBanner(LinearLayout items, HomeStyleBean item, List<?> list) {
        linkRows(items, list);
        // Only the first item sets the parent view's title and background colour. A missing colour
        // is passed as an empty string, and the style picks which listener is told.
        if (!list.isEmpty() && list.get(0) instanceof CommonProductBean) {
            CommonProductBean first = (CommonProductBean) list.get(0);
            String color = first.getBgColor() == null ? "" : first.getBgColor();
            if (item.style == STYLE_TOP_BANNER) {
                topBannerListener.setParentView(first.getTitle(), color);
            } else {
                topBannerNewListener.setParentView(first.getTitle(), color);
            }
        }
    }

    /** Sessions with their remind buttons; the countdown runs to the next session not started. */
    private void bindQiangGou(BaseViewHolder holder, LinearLayout items, List<?> list) {
        for (int i = 0; i < list.size(); i++) {
            QiangGouBean bean = (QiangGouBean) list.get(i);
            // Copied to a final local so each row's lambda keeps its own index.
            int index = i;
            row(items, textOf(bean), v -> qiangGouListener.selectQiangGouDate(index));
            // Only sessions with status 0 get a remind button, and its label follows remindedIds
            // as they stood at this bind.
            if ("0".equals(bean.status)) {
                boolean reminded = remindedIds.contains(bean.id);
                // reminded is fixed at bind time, so every tap sends the same request until a
                // redraw. A reminded session asks loadBanner and an unreminded one asks
                // loadStringConfig, each with the session id.
                row(items, reminded ? "取消提醒" : "提醒我", v -> {
                    pendingRemindId = bean.id;
                    if (reminded) {
                        presenter().loadBanner(bean.id);
                    } else {
                        presenter().loadStringConfig(bean.id);
                    }
                });
                long left = millisUntil(bean.time);
                // The first status-0 session in list order with time still left starts the timer;
                // later sessions and later binds start none while it runs. A session whose time is
                // past or unreadable gives left <= 0 and no timer.
                if (countDownTimer == null && left > 0) {
                    countDownTimer = new CountDownTimer(left, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // Cleared before the listener is told, so any bind after this point
                            // may start a new timer.
                            countDownTimer = null;
                            qiangGouListener.onCountDownFinish();
                        }
                    }.start();
                    qiangGouListener.setCountDownTimer(countDownTimer);
                }
            }
        }
    }

    /**
     * time is read as hours:minutes on today's date with seconds zeroed. At 10:15:30, "10:30"
     * gives 870000 ms and "10:00" a negative value. A missing, non-numeric or one-part time throws
     * inside the try and gives 0.
     */
    private static long millisUntil(String time) {
        try {
            String[] hm = time.split(":");
            java.util.Calendar at = java.util.Calendar.getInstance();
            at.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            at.set(java.util.Calendar.MINUTE, Integer.parseInt(hm[1]));
            at.set(java.util.Calendar.SECOND, 0);
            return at.getTimeInMillis() - System.currentTimeMillis();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A strip of tabs (one per product) and the chosen tab's product. */
    private void bindNewProduct(LinearLayout items, List<?> list) {
        // A LinearLayout defaults to horizontal, so the tabs sit in one row above the chosen
        // product.
        LinearLayout tabs = new LinearLayout(getContext());
        items.addView(tabs);
        for (int i = 0; i < list.size(); i++) {
            int index = i;
            TextView tab = row(tabs, ((CommonProductBean) list.get(i)).getTitle(), v -> {
                newProductTab = index;
                newProductListener.selectNewProductTab(index);
                // The whole list is redrawn because newProductTab is shared by every new-product
                // floor.
                notifyDataSetChanged();
            });
            // Extra right padding spaces the tabs apart in the row.
            tab.setPadding(0, 12, 24, 12);
            tab.setSelected(i == newProductTab);
        }
        // A floor with no product at the chosen index shows its tabs but no product; with tab 2
        // chosen, a two-product floor shows none.
        if (newProductTab < list.size()) {
            linkRows(items, list.subList(newProductTab, newProductTab + 1));
        }
    }

    /** The trade-in offer (its tap asks the estimate), the price ranks and the recycle offers. */
    private void bindRecycle(LinearLayout items) {
        // The trade-in row and the ranks need both rankVO and its trade-in; the recycle offers
        // below depend only on recycleVO.
        if (rankVO != null && rankVO.getTradeIn() != null) {
            RecycleFloorBean.RankVOBean.TradeInBean tradeIn = rankVO.getTradeIn();
            List<RecycleFloorBean.RankVOBean.RanksBean> ranks = rankVO.getRanks();
            row(items, tradeIn.getTitle() + " " + tradeIn.getName() + " ¥" + tradeIn.getPrice(), v -> {
                // With ranks, the first rank's ppid and price are sent for an estimate, and
                // onTradeInLoaded in presenter() then tells the listener and opens the link.
                // Without ranks, the same two steps run at once on the floor's own trade-in.
                if (ranks != null && !ranks.isEmpty()) {
                    presenter().loadTradeInInfo(ranks.get(0).getPpid(), ranks.get(0).getPrice());
                } else {
                    tradeInListener.onTradeInClick(tradeIn);
                    LinkOpener.open(getContext(), tradeIn.getLink());
                }
            });
            if (ranks != null) {
                for (RecycleFloorBean.RankVOBean.RanksBean rank : ranks) {
                    // Each rank row opens the product page built from its ppid.
                    row(items, rank.getRank() + ". " + rank.getProductName() + " ¥" + rank.getPrice(),
                            v -> LinkOpener.open(getContext(), "https://m.shop.example/product/" + rank.getPpid() + ".html"));
                }
            }
        }
        // Offers show only when the floor is marked to show and the list is present.
        if (recycleVO != null && recycleVO.isShowFloor() && recycleVO.getHuishouList() != null) {
            for (RecycleFloorBean.RecycleVOBean.HuishouList offer : recycleVO.getHuishouList()) {
                row(items, offer.getName() + " ¥" + offer.getRecyclePrice() + " " + offer.getButtonName(),
                        v -> LinkOpener.open(getContext(), offer.getButtonLink()));
            }
        }
    }

    /** The home extras: guessed products (a label tap) and recommended ones (a tag tap). */
    private void bindGuess(LinearLayout items, HomeStyleBean item) {
        // Nothing is drawn until updateLabelData has supplied the map.
        if (labelData == null) {
            return;
        }
        // Either list may be absent from the map; the loop conditions below then skip it.
        List<?> guess = (List<?>) labelData.get(HomeDataRepository.GUESS_KEY);
        List<?> recommend = (List<?>) labelData.get(HomeDataRepository.RECOMMEND_KEY);
        for (int i = 0; guess != null && i < guess.size(); i++) {
            CommonProductBean bean = (CommonProductBean) guess.get(i);
            int index = i;
            row(items, textOf(bean), v -> {
                // Guessed rows report their index and title; the recommended rows below report
                // their title with this floor's title instead.
                flowListener.onLabelClick(index, bean.getTitle());
                LinkOpener.open(getContext(), bean.getLink());
            });
        }
        for (int i = 0; recommend != null && i < recommend.size(); i++) {
            CommonProductBean bean = (CommonProductBean) recommend.get(i);
            row(items, textOf(bean), v -> {
                flowListener.onTagClick(bean.getTitle(), item.title);
                LinkOpener.open(getContext(), bean.getLink());
            });
        }
    }

    private String linkOf(Object o) {
        if (o instanceof CommonProductBean) {
            return ((CommonProductBean) o).getLink();
        } else if (o instanceof HomeMyModeNewBean) {
            return ((HomeMyModeNewBean) o).link;
        }
        // Anything that isn't one of the first two types is cast to ToutiaoBean, so callers pass
        // only the three types linkRows checks.
        return ((ToutiaoBean) o).getLink();
    }

    private String textOf(Object o) {
        if (o instanceof CommonProductBean) {
            CommonProductBean bean = (CommonProductBean) o;
            // An empty title gives the description alone; title A with description B gives "A B".
            String text = bean.getTitle().isEmpty() ? bean.getDescription() : bean.getTitle() + " " + bean.getDescription();
            // The collected mark goes only on the product whose id matches the one set through
            // updateCollect.
            return bean.getId().equals(collectId) ? text + " 已收藏" : text;
        } else if (o instanceof HomeMyModeNewBean) {
            return ((HomeMyModeNewBean) o).title;
        } else if (o instanceof QiangGouBean) {
            return ((QiangGouBean) o).time + " " + ((QiangGouBean) o).title;
        } else if (o instanceof ToutiaoBean) {
            return ((ToutiaoBean) o).getTitle();
        }
        return String.valueOf(o);
    }

    public int getHeaderCount() {
        return getHeaderLayoutCount();
    }

    /** Replaces the rows, or appends them when append is true. */
    public void updateData(boolean append, List<HomeStyleBean> list) {
        // Appending adds after the present floors; otherwise the whole list is replaced.
        if (append) {
            addData(list);
        } else {
            setList(list);
        }
    }

    public void updateFloorList(List<HomeStyleBean> list) {
        addData(list);
    }

    public void updateStyleList(List<HomeStyleBean> list) {
        setList(list);
    }

    public void updateRecycleVO(RecycleFloorBean.RecycleVOBean bean) {
        // Each side-data update redraws every row, because floors read these fields only while
        // binding.
        recycleVO = bean;
        notifyDataSetChanged();
    }

    public void updateRankVO(RecycleFloorBean.RankVOBean bean) {
        rankVO = bean;
        notifyDataSetChanged();
    }

    public void updateLabelData(HashMap<String, Object> map) {
        labelData = map;
        notifyDataSetChanged();
    }

    public void updateComments(HomeCommentsBean bean) {
        comments = bean;
        notifyDataSetChanged();
    }

    public void updateCollect(String id) {
        collectId = id;
        notifyDataSetChanged();
    }

    /** Whether the flash-sale item shows as reminded (after remindSnap) or not (after cancel). */
    public void updateCouponState(boolean reminded) {
        // Applies to the last remind tapped; if none was tapped yet, it only redraws. After a tap
        // on session X, updateCouponState(true) adds X, and X's button then offers cancelling.
        if (pendingRemindId != null) {
            if (reminded) {
                remindedIds.add(pendingRemindId);
            } else {
                remindedIds.remove(pendingRemindId);
            }
        }
        notifyDataSetChanged();
    }


    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
}
