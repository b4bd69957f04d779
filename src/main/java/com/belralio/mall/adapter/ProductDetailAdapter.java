/*
 * Drives a product detail RecyclerView: row 0 is one large info card built from the
 * ProductInfoBean given to setLiveInfo, and each later row shows one entry of that product's
 * recommended list. The card's taps go out through small listener classes that hold the adapter.
 * Banner and parameter-photo taps open TiaoKuanActivity with the product as JSON, the plus and
 * minus buttons call the ModifyCountListener, and layout and recommendation taps call the
 * ItemListener. The product must be set before binding, both listeners before any tap, and the
 * adapter is not notified when the product changes.
 */
package com.belralio.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.storage.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.bean.ProductInfoBean;
import com.belralio.mall.widget.banner.BannerView2;

/**
 * @desc 产品直播详情
 */
public class ProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType: TYPE_INFO for position 0 and TYPE_RECOMMEND for
     * every later position.
     */
    private final static int TYPE_INFO = 1;
    private final static int TYPE_RECOMMEND = 2;

    /**
     * Package-private, like product and both listeners, so the click listener classes in this
     * package can read them.
     */
    Context context;
    ProductInfoBean product;

    ItemListener itemListener;
    ModifyCountListener modifyCountListener;


    public ProductDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference; nothing is redrawn here, so rows already on screen stay as they
     * are until the adapter is notified.
     */
    public void setLiveInfo(ProductInfoBean info) {
        product = info;
    }

    /**
     * Both branches return 12, so every row asks for the same 12 spans regardless of its type.
     */
    public int getSpanSize(int position) {
        if (getItemViewType(position) != TYPE_RECOMMEND) {
            // 第一行，一列
            return 12;
        } else {
            // livedetail，一列
            // recommend 一列
            return 12;
        }
    }

    public void setModifyCountInterface(ModifyCountListener modifyCountInterface) {
        modifyCountListener = modifyCountInterface;
    }

    /**
     * Inflating with a null parent leaves the item layout's root layout params unapplied, which is
     * the lint warning suppressed here.
     */
    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_INFO:
                View infoView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_info_item, null);
                holder = new ProductInfoHolder(infoView);
                break;
            case TYPE_RECOMMEND:
                View recommendView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_list, null);
                holder = new RecommendHolder(recommendView);
                break;
            // getItemViewType only yields TYPE_INFO or TYPE_RECOMMEND, so this branch, which would
            // return null, is not reached by this adapter's own types.
            default:
                break;
        }
        return holder;
    }

    static class ProductInfoHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView headView; //头像
        TextView nameView;//产品名称
        BannerView2 bannerView; //banner条
        TextView numberView;//产品编号
        TextView titleView;//分类名称
        TextView storeView;//库存
        TextView priceView;//现价
        TextView beforePriceView;//原价
        TextView cityView;//发货城市

        RelativeLayout itemLayout;

        TextView descView; //产品描述

        TextView userNameView; //卖家留言
        TextView modelView;//型号
        Button addButton; //加号
        Button subButton; //减号
        TextView countView; //数量
        TextView freightView; //运费
        TextView carSeriesView ; //适用车型
        TextView partsTypeView ; //配件分类

        TextView paramView; //参数描述
        SimpleDraweeView photoView1; //参数图片
        SimpleDraweeView photoView2; //参数图片
        SimpleDraweeView photoView3; //参数图片
        SimpleDraweeView photoView4; //参数图片
        RelativeLayout paramLayout; //参数
	RelativeLayout paramLayout2; //参数
        TextView categoryView ; //重量
        

        ProductInfoHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name); 
            bannerView = itemView.findViewById(R.id.item_home_banner2);
            numberView = itemView.findViewById(R.id.p_number);
            titleView = itemView.findViewById(R.id.title);
            storeView = itemView.findViewById(R.id.store);
            priceView = itemView.findViewById(R.id.price);
            beforePriceView = itemView.findViewById(R.id.before_price);
            cityView = itemView.findViewById(R.id.city);
            itemLayout = itemView.findViewById(R.id.relativelayout3); 
            addButton = itemView.findViewById(R.id.add);
            subButton = itemView.findViewById(R.id.sub);
            countView = itemView.findViewById(R.id.numb_tv);
            headView = itemView.findViewById(R.id.sdv_head);
            descView = itemView.findViewById(R.id.des);
            userNameView = itemView.findViewById(R.id.u_name);
            modelView = itemView.findViewById(R.id.xinghao_tv);

            freightView = itemView.findViewById(R.id.yunfei_tv);
            paramView = itemView.findViewById(R.id.canshu_des);
            photoView1 = itemView.findViewById(R.id.simple1);
            photoView2 = itemView.findViewById(R.id.simple2);
            photoView3 = itemView.findViewById(R.id.simple3);
            photoView4 = itemView.findViewById(R.id.simple4);
            paramLayout = itemView.findViewById(R.id.canshu_rl);
		paramLayout2 = itemView.findViewById(R.id.canshu_rl2);
            carSeriesView = itemView.findViewById(R.id.chexing_tv);
		partsTypeView = itemView.findViewById(R.id.fenlei_tv);
		categoryView = itemView.findViewById(R.id.zhonglaing_tv);
		
            
           
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Position 0 is the info card, so this branch reads product fields directly; getItemCount
        // returns 0 while product is null, so no row is bound before setLiveInfo.
        if (viewHolder instanceof ProductInfoHolder) {
            final ProductInfoHolder h = ((ProductInfoHolder) viewHolder);
           
            h.nameView.setText(product.getP_name());
            // Joins the three class levels with single spaces, e.g. "A B C"; a null level appears
            // as the text "null".
            h.titleView.setText(product.getP_class1()+ " " + product.getP_class2()+" " + product.getP_class3());
            // Builds the stock and sold text, e.g. a store of 10 and sold count of 3 give
            // "库存10件/已售3件".
            h.storeView.setText("库存" + product.getP_store() + "件/已售" + product.getSellout_count() + "件");
            h.priceView.setText(CommonUtils.formatPrice(product.getP_price()));
            h.cityView.setText(product.getP_addr());
            h.descView.setText(product.getP_intro());
            h.carSeriesView.setText("适用车型：" + product.getCar_series());
            h.partsTypeView.setText("配件分类：" + product.getParts_type());
            h.categoryView.setText("重量：" + product.getP_weight()+"千克");
		h.userNameView.setText("卖家留言");
            // The interval 5000 and the product's picture list go to BannerView2 on every bind,
            // and a new BannerClickListener replaces the old one.
            h.bannerView.setInterval(5000).setBannerList(product.getP_pics());
            h.bannerView.setBannerClickListener(new BannerClickListener(this));
            h.numberView.setText("配件编号" + product.getP_no());

		// Concatenating with "" makes the count a String, so setText shows the number itself
		// rather than treating an int as a string resource id.
		h.countView.setText(""+product.getNum());
            // "1" selects the buyer-pays-on-receipt text; any other value, including "0", selects
            // the free-shipping text. getIsContainFreight is dereferenced, so it has to return a
            // non-null String.
            if (product.getIsContainFreight().equals("1")) {
                h.freightView.setText("收货后由买家付运费");
            } else {
                h.freightView.setText("该商品包邮,免运费");
            }

            //参数取值
            if (TextUtils.isEmpty(product.getPro_prameter())) {
                h.paramLayout.setVisibility(View.GONE);
            } else {
                h.paramView.setText(product.getPro_prameter());
            }

            //参数图片
            if (product.getPrameter_photo_list().size()==0){
                h.paramLayout2.setVisibility(View.GONE);
            }else {
                if (product.getPrameter_photo_list().size()==1){
                    h.photoView1.setImageURI(Uri.parse(product.getPrameter_photo_list().get(0).getPic_url()));
                    h.photoView1.setVisibility(View.VISIBLE);
                }

                if (product.getPrameter_photo_list().size()==2){
                    h.photoView1.setVisibility(View.VISIBLE);
                    h.photoView1.setImageURI(Uri.parse(product.getPrameter_photo_list().get(0).getPic_url()));
                    h.photoView2.setVisibility(View.VISIBLE);
                    h.photoView2.setImageURI(Uri.parse(product.getPrameter_photo_list().get(1).getPic_url()));
                }

                if (product.getPrameter_photo_list().size()==3){
                    h.photoView1.setVisibility(View.VISIBLE);
                    h.photoView1.setImageURI(Uri.parse(product.getPrameter_photo_list().get(0).getPic_url()));
                    h.photoView2.setVisibility(View.VISIBLE);
                    h.photoView2.setImageURI(Uri.parse(product.getPrameter_photo_list().get(1).getPic_url()));
                    h.photoView3.setVisibility(View.VISIBLE);
                    h.photoView3.setImageURI(Uri.parse(product.getPrameter_photo_list().get(2).getPic_url()));
                }

                if (product.getPrameter_photo_list().size()==4){
                    h.photoView1.setVisibility(View.VISIBLE);
                    h.photoView1.setImageURI(Uri.parse(product.getPrameter_photo_list().get(0).getPic_url()));
                    h.photoView2.setVisibility(View.VISIBLE);
                    h.photoView2.setImageURI(Uri.parse(product.getPrameter_photo_list().get(1).getPic_url()));
                    h.photoView3.setVisibility(View.VISIBLE);
                    h.photoView3.setImageURI(Uri.parse(product.getPrameter_photo_list().get(2).getPic_url()));
                    h.photoView4.setVisibility(View.VISIBLE);
                    h.photoView4.setImageURI(Uri.parse(product.getPrameter_photo_list().get(3).getPic_url()));
                }
            }


            // Each of the four photo views gets its own listener object, but all four open the
            // same TiaoKuanActivity screen with the parameter flag set.
            h.photoView1.setOnClickListener(new PhotoOneClickListener(this));
            h.photoView2.setOnClickListener(new PhotoTwoClickListener(this));
            h.photoView3.setOnClickListener(new PhotoThreeClickListener(this));
            h.photoView4.setOnClickListener(new PhotoFourClickListener(this));

            // Plus and minus only notify modifyCountListener; this adapter never edits countView
            // on a tap, and it shows product.getNum() again on the next bind.
            h.addButton.setOnClickListener(new AddClickListener(this));
            h.subButton.setOnClickListener(new SubClickListener(this));

            h.modelView.setText("件号：" + product.getP_series());

           
            // A tap on the card's relativelayout3 area calls itemListener, which has to be set
            // through setItemListener before the tap.
            h.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onItemClick();
                }
            });
        }
        if (viewHolder instanceof RecommendHolder) {
            RecommendHolder h = ((RecommendHolder) viewHolder);
            // Row positions are shifted by one because row 0 is the info card: position 1 shows
            // recommended entry 0, and position 3 shows entry 2.
            final ProductInfoBean.RecommedBean info = product.getRecommed().get(position - 1);
            h.photoView.setImageURI(Uri.parse(info.getPhoto()));
            h.nameView.setText(info.getName());
            h.priceView.setText(CommonUtils.formatPrice(info.getPrice()));
            h.storeView.setText("已售" + info.getSellout_count() + "件");
            h.typeView.setText("件号：" + info.getP_series());
            // Empty car series hides the field as INVISIBLE, keeping its space; otherwise the
            // field shows the car series.
            if (TextUtils.isEmpty(info.getCar_series())) {
                h.partsTypeView.setVisibility(View.INVISIBLE);
            } else {
                h.partsTypeView.setText("适用车型：" + info.getCar_series());
                h.partsTypeView.setVisibility(View.VISIBLE);
            }
            // The click passes the entry captured for this row, not one looked up again at tap
            // time.
            h.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onRecommendClick(info);
                }
            });
        }

    }

    /**
     * One info row plus one row per recommended entry, e.g. 3 entries give 4 rows; with no product
     * the list is empty. getRecommed must not return null once product is set.
     */
    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (product != null) {
            itemCount = product.getRecommed().size() + 1;
        }
        return itemCount;
    }


    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Views of one recommended-product row inflated from item_product_list; root receives the
     * row's click listener.
     */
    static class RecommendHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        SimpleDraweeView photoView; //图片
        TextView nameView; //名称
        TextView priceView;//价格
        TextView storeView; //销量
        TextView typeView; //件号
        TextView partsTypeView; //适用车型
        RecommendHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.relativelayout1);
            photoView = itemView.findViewById(R.id.simple);
            nameView = itemView.findViewById(R.id.name);
            priceView = itemView.findViewById(R.id.price);
            storeView = itemView.findViewById(R.id.store);
            typeView = itemView.findViewById(R.id.type);
		partsTypeView = itemView.findViewById(R.id.peijian_fenlei);
        }
    }


    /**
     * The initial TYPE_INFO value is replaced in both branches: position 0 maps to TYPE_INFO and
     * every other position to TYPE_RECOMMEND.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_INFO;
        if (position == 0) {
            type = TYPE_INFO;
        } else {
            type = TYPE_RECOMMEND;
        }
        return type;
    }

    /**
     * Callbacks for taps on the info card layout and on a recommended row; the second one receives
     * that row's RecommedBean.
     */
    public interface ItemListener {
        void onItemClick();

        void onRecommendClick(ProductInfoBean.RecommedBean infoBean);
    }

    /**
     * Callbacks for the card's plus and minus buttons, reached through AddClickListener and
     * SubClickListener. They carry no arguments, so the receiver decides the new count.
     */
    public interface ModifyCountListener {

        //加号点击
        void onAddClick();

        //减号点击
        void onSubClick();
    }
}
