package com.ch999.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
import com.ch999.home.model.bean.HomeStyleBean;
import com.ch999.home.model.bean.QiangGouBean;
import com.ch999.home.model.bean.RecycleFloorBean;
import com.ch999.home.model.bean.ToutiaoBean;
import com.ch999.home.view.widget.MyLinearLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.ch999.jiujibase.adapter.TimeLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The floor list of a home tab: one row per floor (its style is the view type), showing the
 * floor's title and the titles of its items; tapping a row reports the floor to the host.
 */
public class HomeStyleListAdapter extends BaseQuickAdapter<HomeStyleBean, BaseViewHolder> implements LoadMoreModule {
    private final NewCommodityFlowViewHolder.OnFlowListener flowListener;
    private RecycleFloorBean.RecycleVOBean recycleVO;
    private RecycleFloorBean.RankVOBean rankVO;
    private HashMap<String, Object> labelData;
    private HomeCommentsBean comments;
    private String collectId;
    private boolean couponReminded;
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
        super(R.layout.item_home_floor, data);
        this.flowListener = flowListener;
        getLoadMoreModule().setLoadMoreView(new TimeLoadMoreView());
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).style;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeStyleBean item) {
        holder.setText(R.id.tv_floor_title, item.title);
        LinearLayout items = holder.getView(R.id.ll_floor_items);
        items.removeAllViews();
        if (item.object instanceof List) {
            for (Object o : (List<?>) item.object) {
                TextView text = new TextView(getContext());
                text.setText(textOf(o));
                items.addView(text);
            }
        } else if (item.object != null) {
            TextView text = new TextView(getContext());
            text.setText(textOf(item.object));
            items.addView(text);
        }
        holder.itemView.setOnClickListener(v -> flowListener.onFloorClick(item));
        holder.getView(R.id.rl_feedback).setVisibility(View.GONE);
    }

    private String textOf(Object o) {
        if (o instanceof CommonProductBean) {
            CommonProductBean bean = (CommonProductBean) o;
            return bean.getTitle().isEmpty() ? bean.getDescription() : bean.getTitle();
        } else if (o instanceof HomeMyModeNewBean) {
            return ((HomeMyModeNewBean) o).title;
        } else if (o instanceof QiangGouBean) {
            return ((QiangGouBean) o).title;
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
        couponReminded = reminded;
        notifyDataSetChanged();
    }


    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
}
