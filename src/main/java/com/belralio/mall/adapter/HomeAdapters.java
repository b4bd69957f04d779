/*
 * Feeds a mixed home-screen list into a RecyclerView. HomeAdapter holds one List<Object>, and each
 * element's runtime class picks a view type from 0 to 7. That number then selects the layout and
 * holder in onCreateViewHolder, the binding branch in onBindViewHolder and the row width in
 * getSpanSize. Clicks leave through small listener classes that keep a reference back to the
 * adapter and read its clickCallback, bannerListener or itemListener fields only when the click
 * happens, so those fields can be set after binding. Product rows report their bean to
 * itemListener, while icon, deal and recommend rows report their list element to clickCallback.
 */
package com.belralio.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.View.ZhanbaoView;
import com.belralio.mall.bean.HomeData;
import com.belralio.mall.bean.HomeProductListResolve;
import com.belralio.mall.widget.banner.BannerView;

import java.util.List;

public class HomeAdapters {

    /**
     * One-method sink for a clicked element. HomeAdapter uses it with Object, so a receiver must
     * check the element's class itself to know which kind of row was tapped.
     */
    public interface ItemCallback<T>{
        void accept(T content);
    }

    public static class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private Context context;
        /**
         * Package-private so the click listeners in this package can fetch the element at a stored
         * position when clicked. setData replaces the reference as a whole.
         */
        List<Object> items;
        /**
         * Receives the clicked element from icon, deal and recommend rows; while it is null those
         * taps do nothing.
         */
        ItemCallback<Object> clickCallback;
        /**
         * Called through BannerClickForwarder; may be null, in which case banner clicks are
         * dropped.
         */
        BannerView.OnBannerClickListener bannerListener;


        public HomeAdapter(Context context,List<Object> dataList,ItemCallback<Object> clickCallback,BannerView.OnBannerClickListener bannerListener){
            this.context = context;
            this.items = dataList;
            this.clickCallback = clickCallback;
            this.bannerListener = bannerListener;
        }

        /**
         * Width of a row in spans, keyed by view type. Banner, title, zhanbao and second-title
         * rows take 4, fixed icons take 1, and fixed deals and recommends take 2. Product rows
         * (type 7) and unknown types fall to the default of 4. So four type-1 icons together take
         * as many spans as one banner, and so do two type-2 deals.
         */
        public int getSpanSize(int position) {

            switch (getItemViewType(position)) {

                case 0:
                    return 4;
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 4;
                case 4:
                    return 2;
                case 5:
                    return 4;
                case 6:
                    return 4;
                default:
                    return 4;
            }
        }

        /**
         * Keeps the caller's list itself rather than a copy, then redraws every row. Later changes
         * to that list show up both in rows and in click lookups.
         */
        public void setData(List<Object> data) {
            this.items = data;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {

            // Types come from instanceof checks in this order. An element matching none of the
            // eight classes yields -1.
            Object item = items.get(position);

            if (item instanceof HomeData.BannerBeanData) {
                return 0;
            } else if (item instanceof HomeData.FixGridBean) {
                return 1;
            } else if (item instanceof HomeData.FixLineBean) {
                return 2;
            }else if (item instanceof HomeData.TitleBean) {
                return 3;
            }else if (item instanceof HomeData.RecommendBean) {
                return 4;
            }else if (item instanceof HomeData.ZhanBaoBean) {
                return 5;
            }else if (item instanceof HomeData.MoreTitleBean) {
                return 6;
            }else if (item instanceof HomeProductListResolve.ListBean) {
                return 7;
            }
            return -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Stays null for a viewType outside 0 to 7, and that null is what gets returned.
            RecyclerView.ViewHolder viewHolder = null;
            View view = null;
            switch (viewType) {
                case 0:
                    view = inflater.inflate(R.layout.item_banner_view, parent, false);
                    viewHolder = new BannerViewHolder(view);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.item_fix_icon_view, parent, false);
                    viewHolder = new FixIconViewHolder(view);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.item_fix_deal_view, parent, false);
                    viewHolder = new FixDealViewHolder(view);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.item_title_view, parent, false);
                    viewHolder = new TitleViewHolder(view);
                    break;
                case 4:
                    view = inflater.inflate(R.layout.item_recommend_view, parent, false);
                    viewHolder = new RecommendViewHolder(view);
                    break;
                case 5:
                    view = inflater.inflate(R.layout.item_zhanbao_view, parent, false);
                    viewHolder = new ZhanbaoViewHolder(view);
                    break;
                case 6:
                    view = inflater.inflate(R.layout.item_title_view2, parent, false);
                    viewHolder = new SecondTitleViewHolder(view);
                    break;
                case 7:
                    view = inflater.inflate(R.layout.item_product_list, parent, false);
                    viewHolder = new ProductViewHolder(view);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Types 3 and 6 have no branch, so title rows show only what their layouts contain.
            switch (getItemViewType(position)) {
                case 0:
                    BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                    HomeData.BannerBeanData bannerViewData = (HomeData.BannerBeanData) items.get(position);
                    // setInterval returns the banner itself, so the bean list is set on the same
                    // object. The value 5000 is passed as is to BannerView.
                    bannerViewHolder.banner.setInterval(5000).setBannerList(bannerViewData.getBeanList());

                    // A new forwarder is attached on every bind. It looks up bannerListener when
                    // clicked rather than copying it now.
                    bannerViewHolder.banner.setBannerClickListener(new BannerClickForwarder(this));

                    break;
                case 1:
                    FixIconViewHolder fixIconViewHolder = (FixIconViewHolder) holder;
                    HomeData.FixGridBean fixGridBean = (HomeData.FixGridBean) items.get(position);

                    fixIconViewHolder.iconView.setImageResource(fixGridBean.getIconResource());
                    fixIconViewHolder.titleText.setText(fixGridBean.getCn());
                    // The listener stores the adapter position from bind time and fetches the
                    // element from items only when clicked.
                    fixIconViewHolder.itemView.setOnClickListener(new FixIconClickListener(this,position));

                    break;
                case 2:
                    FixDealViewHolder fixDealViewHolder = (FixDealViewHolder) holder;
                    HomeData.FixLineBean fixLineBean = (HomeData.FixLineBean) items.get(position);

                    fixDealViewHolder.titleText.setText(fixLineBean.getTitleName());

                    // The colour is picked by an exact title match: that one title gets blue
                    // #3296fa and any other title gets red #ff3b3b. Both branches set a colour
                    // because a recycled holder keeps whatever colour its last row had.
                    if(fixLineBean.getTitleName().equals("我要卖件")){
                        fixDealViewHolder.titleText.setTextColor(Color.parseColor("#3296fa"));

                    }else {
                        fixDealViewHolder.titleText.setTextColor(Color.parseColor("#ff3b3b"));
                    }

                    fixDealViewHolder.descText.setText(fixLineBean.getDesc());
                    fixDealViewHolder.iconView.setImageResource(fixLineBean.getIconResource());
                    fixDealViewHolder.itemView.setOnClickListener(new FixDealClickListener(this,position));

                    break;
                case 4:
                    RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
                    HomeData.RecommendBean recommendBean = (HomeData.RecommendBean) items.get(position);
                    recommendViewHolder.image.setImageURI(Uri.parse(recommendBean.getImgurl()));
                    recommendViewHolder.nameText.setText(recommendBean.getMaintitle());


                    // TextUtils.isEmpty treats null and "" alike. GONE removes the line so the
                    // layout closes the gap. The VISIBLE branch has to restore visibility because
                    // a recycled holder may have been hidden by an earlier row.
                    if (TextUtils.isEmpty(recommendBean.getSeries())) {
                        recommendViewHolder.partNumberText.setVisibility(View.GONE);
                    } else {
                        recommendViewHolder.partNumberText.setVisibility(View.VISIBLE);
                        recommendViewHolder.partNumberText.setText("件号：" + recommendBean.getSeries());
                    }
                    if (TextUtils.isEmpty(recommendBean.getCar_series())) {

                        recommendViewHolder.carModelText.setVisibility(View.GONE);
                    } else {
                        recommendViewHolder.carModelText.setVisibility(View.VISIBLE);
                        recommendViewHolder.carModelText.setText("适用车型：" + recommendBean.getCar_series());
                    }
                    recommendViewHolder.priceText.setText(recommendBean.getPrice());
                    // The sold count sits between two fixed strings; for a count of 12 the text is
                    // the prefix, then 12, then the suffix.
                    recommendViewHolder.storeText.setText("已售" + recommendBean.getSellout_count() + "件");

                    recommendViewHolder.itemView.setOnClickListener(new RecommendClickListener(this,position));

                    break;

                case 5:
                    ZhanbaoViewHolder zhanbaoViewHolder = (ZhanbaoViewHolder) holder;
                    break;
                case 7:
                    ProductViewHolder productViewHolder = (ProductViewHolder) holder;
                    HomeProductListResolve.ListBean bean = (HomeProductListResolve.ListBean) items.get(position);
                    productViewHolder.image.setImageURI(Uri.parse(bean.getPhoto()));
                    productViewHolder.nameText.setText(bean.getName());
                    productViewHolder.priceText.setText(bean.getPrice());
                    productViewHolder.storeText.setText("已售" + bean.getSellout_count() + "件");
                    // The part-number line is always set and shown in product rows, even when
                    // getP_series() is empty, unlike the recommend branch.
                    productViewHolder.typeText.setText("件号：" + bean.getP_series());
                    // Shown when there is a car series. INVISIBLE keeps the line's space, unlike
                    // GONE above.
                    if (TextUtils.isEmpty(bean.getCar_series())) {
                        productViewHolder.partsText.setVisibility(View.INVISIBLE);
                    } else {
                        productViewHolder.partsText.setText("适用车型：" + bean.getCar_series());
                        productViewHolder.partsText.setVisibility(View.VISIBLE);
                    }
                    // Unlike the other rows, this listener keeps the bean itself rather than a
                    // position, and it is attached to the inner container instead of itemView.
                    productViewHolder.container.setOnClickListener(new ProductClickListener(this,bean));
                    break;
            }
        }


        /**
         * Read by ProductClickListener on each product tap; while it is null, product taps are
         * ignored.
         */
        OnItemClickListener itemListener;
        public interface OnItemClickListener{
            void onItemClick(HomeProductListResolve.ListBean bean);
        }

        public void setItemListener(OnItemClickListener listener){
            this.itemListener = listener;

        }

    }

    /**
     * Field-less holder: type 3 rows bind nothing, so the holder only wraps the inflated view.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);

        }

    }

    /**
     * Looks up the recommend row's views once by id, so each bind only sets values.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView image;
        private TextView nameText;
        private TextView priceText;
        private TextView storeText;

        private TextView partNumberText;
        private TextView carModelText;


        public RecommendViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_img);
            nameText = itemView.findViewById(R.id.item_name);
            priceText = itemView.findViewById(R.id.item_price_icon);
            storeText = itemView.findViewById(R.id.item_store);
            partNumberText = itemView.findViewById(R.id.jianhao_tv);
            carModelText = itemView.findViewById(R.id.chexing_tv);
        }

    }

    /**
     * Field-less holder for type 6 rows, which bind nothing.
     */
    static class SecondTitleViewHolder extends RecyclerView.ViewHolder {
        public SecondTitleViewHolder(View itemView) {
            super(itemView);

        }
    }


    static class FixDealViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView descText;
        private ImageView iconView;

        public FixDealViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.fix_deal_title);
            descText = itemView.findViewById(R.id.fix_deal_desc);
            iconView = itemView.findViewById(R.id.iv_deal_view);
        }

    }

    static class FixIconViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView iconView;

        public FixIconViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.fix_item);
            iconView = itemView.findViewById(R.id.iv_icon);
        }

    }

    /**
     * Holds the BannerView that each bind reconfigures with the element's bean list and a fresh
     * click forwarder.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {

        private BannerView banner;

        public BannerViewHolder(View itemView) {
            super(itemView);

            banner = itemView.findViewById(R.id.item_home_banner);
        }

    }

    static class ZhanbaoViewHolder extends RecyclerView.ViewHolder {

        private ZhanbaoView zhanbaoView;

        public ZhanbaoViewHolder(View itemView) {
            super(itemView);

            zhanbaoView = itemView.findViewById(R.id.zhanbao_view);
        }

    }

    /**
     * Fields are package-private. container is the click target for the whole product row.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        SimpleDraweeView image;
        TextView nameText;
        TextView priceText;
        TextView storeText;

        TextView typeText;
        TextView partsText;

        ProductViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.relativelayout1);
            image = itemView.findViewById(R.id.simple);
            nameText = itemView.findViewById(R.id.name);
            priceText = itemView.findViewById(R.id.price);
            storeText = itemView.findViewById(R.id.store);
            typeText = itemView.findViewById(R.id.type);
            partsText = itemView.findViewById(R.id.peijian_fenlei);


        }
    }

}
