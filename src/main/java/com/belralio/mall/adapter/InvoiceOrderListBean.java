/*
 * Holds one page of orders: a list of orders, each with its products, plus total, page and limit.
 * parse only keeps the raw JSONObject it is given and fills none of the typed fields. list, total,
 * page and limit stay null or 0 until their setters are called. The nested OrderItem and
 * OrderItemProduct classes are plain holders whose setters use snake_case names while their
 * getters are camelCase.
 */
package com.belralio.mall.adapter;

import com.belralio.mall.bean.BaseBean;

import java.util.List;

import org.json.JSONObject;

public class InvoiceOrderListBean extends BaseBean {


    /**
     * Stays null until setList is called, since parse never fills it, so callers iterating getList
     * must expect null.
     */
    private List<OrderItem> list;
    /**
     * The total arrives as a String while page and limit are ints; nothing here converts or checks
     * them.
     */
    private String total;
    private int page;
    private int limit;

    /**
     * Returns the same JSONObject instance passed to parse, not a copy, or null before parse runs.
     */
    public JSONObject getMy_contentJson ()
{
	return   this. my_contentJson;
}
JSONObject my_contentJson;


/**
 * The body only assigns the reference and never throws, even on null input, which is stored as is.
 */
@Override
public void parse(JSONObject contentJson)
	      throws Exception
	    {
	  
		my_contentJson = contentJson;
		}

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

	public List<OrderItem> getList() {
        return list;
    }

    public void setList(List<OrderItem> list) {
        this.list = list;
    }

    /**
     * One order in the page; amount is a double, while the product counts and prices below are
     * Strings.
     */
    public static class OrderItem {
        private int id;
        private String masterOrderSn;
        private double amount;
        private String orderStatus;
        private String orderStatusName;
        private String createTime;
        private List<OrderItemProduct> productList;
	/**
	 * Selection state kept beside the order data; it starts false and parse never touches it.
	 */
	private boolean checked;
	

	public boolean isChecked() {
	        return checked;
	    }

	    public void setChecked(boolean checked) {
	        this.checked = checked;
	    }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMasterOrderSn() {
            return masterOrderSn;
        }

        /**
         * The snake_case setter names here (setMaster_order_sn, setOrder_status, setCreate_time,
         * setProduct_list) differ from their camelCase getters, so search for both spellings when
         * tracing uses.
         */
        public void setMaster_order_sn(String masterOrderSn) {
            this.masterOrderSn = masterOrderSn;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrder_status(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public void setOrder_status_name(String orderStatusName) {
            this.orderStatusName = orderStatusName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreate_time(String createTime) {
            this.createTime = createTime;
        }

        public List<OrderItemProduct> getProductList() {
            return productList;
        }

        public void setProduct_list(List<OrderItemProduct> productList) {
            this.productList = productList;
        }

        /**
         * One product line within an order; buyCount and price are kept as text, so arithmetic
         * needs parsing first, e.g. "2" and "19.90".
         */
        public static class OrderItemProduct {
            private String productId;
            private String productName;
            private String buyCount;
            private String price;
		private String class1;
	    	private String class2;
	    	  private String series ;
	    	  private String productImg ;
	    	   

            public String getProductId() {
                return productId;
            }

            public void setProduct_id(String productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProduct_name(String productName) {
                this.productName = productName;
            }

            public String getBuyCount() {
                return buyCount;
            }

            public void setBuy_count(String buyCount) {
                this.buyCount = buyCount;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
		   public String getClass1  ()
		{
			return
			class1;
			}
		   public void setClass1  (String Class1_in)
		    {
			class1  =Class1_in;
			}
		   public String getClass2  ()
			{
				return
				class2;
				}
		   public void setClass2(String Class2_in)
		    {
			   class2 =Class2_in;
			}
		   public String getSeries  ()
			{
				return
				series;
				}
		   public void setSeries(String  Series_in)
		    {
			   series  =Series_in;
			}
		   public  String  getProductImg  ()
			{
				return
				productImg;
				}
		   public void setProduct_img(String  ProductImg_in)
		    {
			   productImg   =ProductImg_in;
			}
		   
	    	  
        }
	
    }
}
