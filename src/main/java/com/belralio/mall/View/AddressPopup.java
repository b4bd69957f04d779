/*
 * Shows a full-screen picker with three wheels for province, city and area, filled from an
 * AddressResolve tree, and on confirm sends the chosen names and ids to an AddressSelectListener.
 * setAreaBean must run before setSelectedAddress. setSelectedAddress fills the provinces, cities
 * and areas lists, resolves the name for each given id and rebuilds each wheel through its setup
 * method. The package-level listener classes read and write this popup's lists, adapters, names,
 * ids and confirmButton as the wheels move. The province and city scroll listeners also refill the
 * lower lists and rebuild the lower wheels. findProvince and findCity cache their hits, and
 * findCity and findArea then search inside those hits, so lookups must go top down.
 */
package com.belralio.mall.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.View.wheelview.WheelView;
import com.belralio.mall.bean.AddressResolve;
import com.belralio.mall.bean.AddressResolve.ListBean;

import java.util.ArrayList;
import java.util.List;

import wheel.WheelTextAdapter;

public class AddressPopup extends PopupWindow implements View.OnClickListener {
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView areaWheel;
    private View wheelContainer;
    private View wheelChild;
    /**
     * Package-visible so the scroll listeners can disable it while a wheel moves and enable it
     * again once it settles.
     */
    TextView confirmButton ;
    private TextView cancelButton;
    private AddressResolve addressData;

    private AddressResolve.ListBean selectedProvince;
    /**
     * Last hit of findCity; findArea searches only this city's areas.
     */
    private AddressResolve.ListBean.CitysBean selectedCity;
    private AddressResolve.ListBean.CitysBean.AreasBean selectedArea;
    private AddressSelectListener listener;
    /**
     * The wheel adapters hold these same list objects, and the listeners index them by wheel
     * position, so the code clears and refills them in place rather than replacing them.
     */
    List<ListBean> provinces = new ArrayList<ListBean>();
    List<ListBean.CitysBean> cities = new ArrayList<ListBean.CitysBean>();
    List<ListBean.CitysBean.AreasBean> areas = new ArrayList<ListBean.CitysBean.AreasBean>();

    /**
     * Both sizes are 14, so the highlighted item shows at the same size as the others;
     * highlightSelected only makes a visible difference if selectedTextSize differs from
     * itemTextSize.
     */
    private int selectedTextSize = 14;
    private int itemTextSize = 14;

    protected Gson gson = new Gson();

    private Context context;
    ProvinceWheelAdapter provinceAdapter;
    CityWheelAdapter cityAdapter;
    AreaWheelAdapter areaAdapter;

    /**
     * The current selection. The change and scroll listeners overwrite it, and onClick passes it
     * on unchanged, together with the matching ids below.
     */
    String provinceName ;
    String cityName;
    String areaName ;

    String provinceId ;
    String cityId ;
    String areaId ;

    /**
     * Sizes the popup to fill the screen and wires the buttons and wheels. Each wheel gets a
     * change listener that updates its name and id, and a scroll listener that gates the confirm
     * button. wheelChild is also sent to onClick, where its id matches no case.
     */
    public AddressPopup(Context context) {
        super(context);
        this.context = context ;
        View view = View.inflate(context, R.layout.edit_changeaddress_pop_layout, null);
        provinceWheel = (WheelView) view.findViewById(R.id.wv_address_province);
        cityWheel = (WheelView) view.findViewById(R.id.wv_address_city);
        areaWheel = (WheelView) view.findViewById(R.id.wv_address_area);
        wheelContainer = view.findViewById(R.id.ly_myinfo_changeaddress);
        wheelChild = view.findViewById(R.id.ly_myinfo_changeaddress_child);
        confirmButton= (TextView) view.findViewById(R.id.btn_myinfo_sure);
        cancelButton = (TextView) view.findViewById(R.id.btn_myinfo_cancel);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        wheelChild.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        provinceWheel.addChangingListener(new ProvinceChangeListener(this));
        provinceWheel.addScrollingListener(new ProvinceScrollListener(this));
        cityWheel.addChangingListener(new CityChangeListener(this));
        cityWheel.addScrollingListener(new CityScrollListener(this));
        areaWheel.addChangingListener(new AreaChangeListener(this));
        areaWheel.addScrollingListener(new AreaScrollListener(this));
    }

    /**
     * Must be called before setSelectedAddress or any find method, since all of them start from
     * addressData.
     */
    public void setAreaBean (AddressResolve addressBean){
        this.addressData = addressBean ;
    }

    /**
     * Matches on province id. A hit is cached in
     * selectedProvince, which findCity relies on. No match returns null and leaves the old cache
     * in place.
     */
    public  ListBean findProvince(String provinceId){
        for(int i = 0 ; i<addressData.getList().size() ;i++) {
            if(addressData.getList().get(i).getProid().equals(provinceId)){
                selectedProvince = addressData.getList().get(i);
                return selectedProvince ;
            }
        }

        return null ;

    }

    /**
     * Searches only the cities of selectedProvince, so findProvince must have succeeded first. A
     * hit is cached in selectedCity for findArea; no match returns null and keeps the old cache.
     */
    public  ListBean.CitysBean findCity(String cityId){
        for(int i = 0 ; i<selectedProvince.getCitys().size() ;i++) {
            if(selectedProvince.getCitys().get(i).getCityid().equals(cityId)){
                selectedCity = selectedProvince.getCitys().get(i);
                return selectedCity ;
            }
        }

        return null ;

    }

    /**
     * Same pattern one level down: searches selectedCity's areas and caches a hit in selectedArea.
     */
    public  ListBean.CitysBean.AreasBean findArea(String areaId){
        for(int i = 0 ; i<selectedCity.getAreas().size() ;i++) {
            if(selectedCity.getAreas().get(i).getAreaid().equals(areaId)){
                selectedArea = selectedCity.getAreas().get(i);
                return selectedArea ;
            }
        }

        return null ;

    }

    public void setAddress(String provinceName, String cityName, String areaName) {

    }

    /**
     * Rebuilds all three wheels for a known selection, top down. At each level it copies the
     * children of the matched parent into the list and scans for the entry whose id matches. The
     * scan does not stop early, so the last match wins, and the name stays as it was if nothing
     * matches. The setup method then places the wheel at that name.
     */
    public void setSelectedAddress(String provinceId, String cityId, String areaId){
        this.provinceId = provinceId ;
        this.cityId = cityId ;
        this.areaId = areaId ;
        provinces.clear();
        provinces.addAll(addressData.getList());
        for(int i = 0 ;i< provinces.size() ;i++) {
            if(this.provinceId.equals(provinces.get(i).getProid())){
                provinceName = provinces.get(i).getProvince();
            }
        }
        setupProvinceWheel();
        cities.clear();
        // findProvince also sets selectedProvince, which the findCity call below needs.
        cities.addAll(findProvince(this.provinceId).getCitys());
        for(int i = 0 ;i< cities.size() ;i++) {
            if(this.cityId.equals(cities.get(i).getCityid())){
                cityName = cities.get(i).getCity();
            }
        }
        setupCityWheel();

        areas.clear();
        areas.addAll(findCity(this.cityId).getAreas());
        for(int i = 0 ;i< areas.size() ;i++) {
            if(this.areaId.equals(areas.get(i).getAreaid())){
                areaName = areas.get(i).getArea();
            }
        }
        setupAreaWheel();

    }

    /**
     * Resizes each view returned by getItemViews: any view whose text equals title gets
     * selectedTextSize, and the rest get itemTextSize. Matching is by text, so two items with the
     * same name both get the selected size.
     */
    public void highlightSelected(String title, WheelTextAdapter adapter){
        ArrayList<View> items = adapter.getItemViews() ;
        int count = items.size();
        for(int i = 0 ;i<count ;i++ ){
            TextView item = (TextView) items.get(i);
            if(title.equals(item.getText().toString())){
                item.setTextSize(selectedTextSize);
            } else {
                item.setTextSize(itemTextSize);
            }
        }
    }

    public void setAddressSelectListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Cancel only dismisses. Confirm passes the current names and ids and dismisses only when a
     * listener is set; with no listener the popup stays open. Other ids, such as wheelChild's,
     * fall through with no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_myinfo_cancel :
                   dismiss();
                break ;
            case R.id.btn_myinfo_sure :
                 if(listener != null){
                     listener.onAddressSelected(provinceName, provinceId
                             , cityName, cityId
                             , areaName, areaId
                     );
                     dismiss();
                 }
                break ;
        }
    }

    /**
     * Returns the first position whose province name matches; index always equals i. An unknown
     * name gives 0, which selects the first row.
     */
    public  int  provinceIndex(String provinceName){
        int count = provinces.size();
        int index = 0 ;
       for(int i = 0 ;i< count ;i++){
           if(provinceName.equals(provinces.get(i).getProvince())){
               return index;
           }
           index ++ ;
       }

       return 0 ;
    }

    /**
     * Matches on city name and gives 0 when the name is absent.
     */
    public  int  cityIndex(String cityName){
        int count = cities.size();
        int index = 0 ;
        for(int i = 0 ;i< count ;i++){
            if(cityName.equals(cities.get(i).getCity())){
                return index;
            }
            index ++ ;
        }

        return 0 ;
    }

    public  int  areaIndex(String areaName){
        int count = areas.size();
        int index = 0 ;
        for(int i = 0 ;i< count ;i++){
            if(areaName.equals(areas.get(i).getArea())){
                return index;
            }
            index ++ ;
        }

        return 0 ;
    }

    /**
     * Builds a fresh adapter over provinces, shows five rows, moves to provinceName's position and
     * resizes the items. provinceIndex runs twice: once for the adapter's starting item and once
     * for setCurrentItem.
     */
    public void setupProvinceWheel(){
        provinceAdapter = new ProvinceWheelAdapter(context,provinces,provinceIndex(provinceName), selectedTextSize ,itemTextSize);
        provinceWheel.setVisibleItems(5);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.setCurrentItem(provinceIndex(provinceName));
        highlightSelected(provinceName,provinceAdapter);
    }

    private  String getAddressText(){
        return findProvince(provinceId).getProvince() + " " + findCity(cityId).getCity()+ " " + findArea(areaId).getArea();
    }

    /**
     * Unlike the province wheel, this adapter starts at item 0, and only setCurrentItem moves the
     * wheel to cityName. The area wheel below works the same way.
     */
    public void setupCityWheel(){
        cityAdapter = new CityWheelAdapter(context,cities,0, selectedTextSize ,itemTextSize );
        cityWheel.setVisibleItems(5);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(cityIndex(cityName));
        highlightSelected(cityName,cityAdapter);
    }

    public void setupAreaWheel() {
        areaAdapter = new AreaWheelAdapter(context, areas, 0, selectedTextSize,itemTextSize);
        areaWheel.setVisibleItems(5);
        areaWheel.setViewAdapter(areaAdapter);
        areaWheel.setCurrentItem(areaIndex(areaName));
        highlightSelected(areaName,areaAdapter);
    }

    /**
     * The code parameters carry the proid, cityid and areaid of the chosen entries.
     */
    public interface AddressSelectListener{
        void onAddressSelected(String provinceName, String provinceCode
                , String cityName, String cityCode
                , String areaName, String areaCode
        );
    }

    /**
     * Count and labels come directly from the shared provinces list. Each row uses the same item
     * layout, with its text set through R.id.tempValue.
     */
    class ProvinceWheelAdapter extends WheelTextAdapter {
        List<ListBean> provinces ;
        protected ProvinceWheelAdapter(Context context, List<ListBean> provinceList, int currentItem, int selectedTextSize, int itemTextSize) {
            super(context, R.layout.item_birth_year,0,currentItem,selectedTextSize,itemTextSize);
            this.provinces = provinceList ;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View item, ViewGroup parent) {
            return super.getItem(index, item, parent);
        }


        @Override
        public int getItemsCount() {
            return provinces.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return provinces.get(index).getProvince() ;
        }
    }

    /**
     * Same as the province adapter, but over cities, labelled by city name.
     */
    class CityWheelAdapter extends WheelTextAdapter {
        List<ListBean.CitysBean> cities ;
        protected CityWheelAdapter(Context context, List<ListBean.CitysBean> cities, int currentItem, int selectedTextSize, int itemTextSize) {
            super(context, R.layout.item_birth_year,0,currentItem,selectedTextSize,itemTextSize);
            this.cities = cities ;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View item, ViewGroup parent) {
            return super.getItem(index, item, parent);
        }

        @Override
        public int getItemsCount() {
            return cities.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return  cities.get(index).getCity();
        }
    }

    class AreaWheelAdapter extends WheelTextAdapter {
        List<ListBean.CitysBean.AreasBean> areas ;
        protected AreaWheelAdapter(Context context, List<ListBean.CitysBean.AreasBean> areas, int currentItem, int selectedTextSize, int itemTextSize) {
            super(context, R.layout.item_birth_year,0,currentItem,selectedTextSize,itemTextSize);
            this.areas = areas ;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View item, ViewGroup parent) {
            return super.getItem(index, item, parent);
        }

        @Override
        public int getItemsCount() {
            return areas.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return areas.get(index).getArea() ;
        }
    }
}
