/*
 * Models a page of order records: total, page and limit describe the page, and list holds
 * OrderRecord entries, each with its own OrderRecordProduct lines. The typed fields and the raw
 * JSON are independent: setting list does not change contentJson, and parse does not touch list.
 * Callers that need the typed view must fill it through the setters.
 */
package com.belralio.mall.adapter;

import com.belralio.mall.bean.BaseBean;

import java.util.List;

import org.json.JSONObject;

/**
 * Paged order list with the same shape as InvoiceOrderListBean; parse only keeps the raw JSON,
 * other fields come from setters.
 */
public class OrderPageBean extends BaseBean {

    private String total;
    private int page;
    private int limit;
    /**
     * Null until setList is called, so callers must handle both a null list and an empty one from
     * getList.
     */
    private List<OrderRecord> list;

    /**
     * Hands back the exact object parse received, not a copy, or null if parse has not run.
     */
    public JSONObject getContentJson ()
{
	return   this. contentJson;
}
JSONObject contentJson;


/**
 * Never throws despite the declared Exception; a null argument is stored like any other.
 */
@Override
public void parse(JSONObject contentJson)
	      throws Exception
	    {
	  
		this.contentJson = contentJson;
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

    public List<OrderRecord> getList() {
        return list;
    }

    public void setList(List<OrderRecord> list) {
        this.list = list;
    }

    /**
     * One order in the page; id is an int and amount a double, whereas status, status name and
     * creation time are kept as Strings.
     */
    public static class OrderRecord {
        private int id;
        private String masterOrderSn;
        private double amount;
        private String orderStatus;
        private String orderStatusName;
        private String createTime;
        private List<OrderRecordProduct> productList;
	/**
	 * UI selection flag with no JSON source here; it defaults to false and only setChecked changes
	 * it.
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
         * Setter names in this class use snake_case (setMaster_order_sn, setOrder_status,
         * setOrder_status_name, setCreate_time, setProduct_list) while getters use camelCase;
         * search for both spellings before renaming.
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

        public List<OrderRecordProduct> getProductList() {
            return productList;
        }

        public void setProduct_list(List<OrderRecordProduct> productList) {
            this.productList = productList;
        }

        /**
         * One product line of an order; buy count, price and image are text, so a count of "3"
         * must be parsed before use in arithmetic.
         */
        public static class OrderRecordProduct {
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
