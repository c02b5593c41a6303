/*
 * Holds direct references to the views of the comment-and-album card layout, so callers can fill
 * them without looking each one up. A caller gets an instance from inflate, which builds the
 * layout and then binds it, or from bind, when the view already exists, such as a reused list row.
 * Both paths end in the one private constructor. The album's title row is an included layout, so
 * its two text views are reached through a nested LayoutShopCardTitleBinding instead of through
 * fields of this class.
 */
package com.ch999.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ch999.topic.R;
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;

/**
 * Views of the comment and album card (item_store_comment_and_album).
 */
public final class ItemStoreCommentAndAlbumBinding implements ViewBinding {
    /**
     * The layout's outermost view, exposed only through getRoot so callers depend on the
     * ViewBinding contract rather than on the field.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llStoreCommentTitle;

    @NonNull
    public final LinearLayout clStoreComment;

    @NonNull
    public final TextView tvCommentCount;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvMobile;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvContent;

    /**
     * Bound from the included title layout; its own fields give the album title and subtitle text
     * views.
     */
    @NonNull
    public final LayoutShopCardTitleBinding layoutAlbumTitle;

    @NonNull
    public final RecyclerView rvAlbum;

    /**
     * Horizontal refresh container from the SmartRefresh library, held as found in the layout.
     */
    @NonNull
    public final SmartRefreshHorizontal horizontalRefresh;

    /**
     * Private so that bind is the only way to build an instance; each argument is stored exactly
     * as given.
     */
    private ItemStoreCommentAndAlbumBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llStoreCommentTitle, @NonNull LinearLayout clStoreComment, @NonNull TextView tvCommentCount, @NonNull ImageView ivAvatar, @NonNull TextView tvMobile, @NonNull ImageView ivIcon, @NonNull TextView tvTime, @NonNull TextView tvContent, @NonNull LayoutShopCardTitleBinding layoutAlbumTitle, @NonNull RecyclerView rvAlbum, @NonNull SmartRefreshHorizontal horizontalRefresh) {
        this.rootView = rootView;
        this.llStoreCommentTitle = llStoreCommentTitle;
        this.clStoreComment = clStoreComment;
        this.tvCommentCount = tvCommentCount;
        this.ivAvatar = ivAvatar;
        this.tvMobile = tvMobile;
        this.ivIcon = ivIcon;
        this.tvTime = tvTime;
        this.tvContent = tvContent;
        this.layoutAlbumTitle = layoutAlbumTitle;
        this.rvAlbum = rvAlbum;
        this.horizontalRefresh = horizontalRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStoreCommentAndAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and stays detached, so
        // the caller must add it somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStoreCommentAndAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for it, while attaching is
        // left to the next step; attachToParent true therefore needs a non-null parent, since
        // addView is then called on it.
        View root = inflater.inflate(R.layout.item_store_comment_and_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStoreCommentAndAlbumBinding bind(@NonNull View rootView) {
        // Every child is found by id under rootView and cast to the type its field declares, and
        // the arguments follow the constructor's order; the first cast throws ClassCastException
        // if the view given is not a LinearLayout.
        return new ItemStoreCommentAndAlbumBinding((LinearLayout) rootView,
                (LinearLayout) rootView.findViewById(R.id.ll_store_comment_title),
                (LinearLayout) rootView.findViewById(R.id.cl_store_comment),
                (TextView) rootView.findViewById(R.id.tv_comment_count),
                (ImageView) rootView.findViewById(R.id.iv_avatar),
                (TextView) rootView.findViewById(R.id.tv_mobile),
                (ImageView) rootView.findViewById(R.id.iv_icon),
                (TextView) rootView.findViewById(R.id.tv_time),
                (TextView) rootView.findViewById(R.id.tv_content),
                LayoutShopCardTitleBinding.bind(rootView.findViewById(R.id.layout_album_title)),
                (RecyclerView) rootView.findViewById(R.id.rv_album),
                (SmartRefreshHorizontal) rootView.findViewById(R.id.horizontal_refresh));
    }
}
