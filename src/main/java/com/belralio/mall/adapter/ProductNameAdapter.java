package com.belralio.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralio.mall.R;
import com.belralio.mall.bean.SellProductInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists category names and reports a tapped one with its id and sub-list. The adapter itself is
 * the click handler for every name view. onClick finds the item by comparing the tapped view's
 * text with each name in list order, so no per-row handler object is needed.
 */
public class ProductNameAdapter extends RecyclerView.Adapter<ProductNameAdapter.ProductViewHolder> implements View.OnClickListener {
    /**
     * Empty until setDataList, so the list shows no rows before data arrives.
     */
    private List<SellProductInfoBean.Gclist2Bean> dataList = new ArrayList();
    private Context context;
    private ProductSelectListener listener;

    class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView productName;

        public ProductViewHolder(View view) {
            super(view);
            this.productName = (TextView) view.findViewById(R.id.product_name);
        }
    }

    public interface ProductSelectListener {
        void onProductSelected(String name, String id, List<SellProductInfoBean.Gclist2Bean.SubBeanX> subCategories);
    }

    public ProductNameAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<SellProductInfoBean.Gclist2Bean> list) {
        // The caller's list is kept as is, not copied.
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sell_product_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder productViewHolder, final int position) {
        SellProductInfoBean.Gclist2Bean gclist2Bean = this.dataList.get(position);
        productViewHolder.productName.setText(gclist2Bean.getCn());
        // Each bind sets the same handler, and the row is found again from the text at tap time.
        productViewHolder.productName.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        CharSequence text = ((TextView) view).getText();
        // Rows with equal names all resolve to the first one in the list, and text matching no
        // name reports nothing.
        for (SellProductInfoBean.Gclist2Bean gclist2Bean : this.dataList) {
            if (text.equals(gclist2Bean.getCn())) {
                // listener is read without a null check, so setListener must precede the first
                // tap.
                this.listener.onProductSelected(text.toString(), gclist2Bean.getId(), gclist2Bean.getSub());
                return;
            }
        }
    }

    public void setListener(ProductSelectListener productSelectListener) {
        this.listener = productSelectListener;
    }
}
