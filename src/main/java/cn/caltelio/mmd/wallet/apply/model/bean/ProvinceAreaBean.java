/*
 * A serializable three-level tree: each province holds a list of cities, and each city holds a
 * list of counties, each with an int id and a name. The getters return the stored lists
 * themselves, so changes a caller makes to a returned list show up in the bean. The lists are null
 * until set.
 */
package cn.caltelio.mmd.wallet.apply.model.bean;

import java.io.Serializable;
import java.util.List;

public class ProvinceAreaBean implements Serializable {

    private int provinceId;
    private String provinceName;
    /**
     * For the bean to serialize, the list must be a Serializable implementation such as ArrayList.
     */
    private List<CitiesBean> cities;

    public List<CitiesBean> getCities() {
        return cities;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setCities(List<CitiesBean> cities) {
        this.cities = cities;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public static class CitiesBean implements Serializable {

        private String cityName;
        private int cityId;
        private List<CountiesBean> counties;

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public List<CountiesBean> getCounties() {
            return counties;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCounties(List<CountiesBean> counties) {
            this.counties = counties;
        }

        public static class CountiesBean implements Serializable {

            private String countyName;
            private int countyId;

            /**
             * Fixed serial ids keep the serialized form stable. Changing one makes objects
             * serialized before the change fail to deserialize with InvalidClassException.
             */
            private static final long serialVersionUID = 6027347876086222228L;

            public int getCountyId() {
                return countyId;
            }

            public String getCountyName() {
                return countyName;
            }

            public void setCountyId(int countyId) {
                this.countyId = countyId;
            }

            public void setCountyName(String countyName) {
                this.countyName = countyName;
            }
        }

        /**
         * Each nested level has its own serialVersionUID, because serialization checks every class
         * separately.
         */
        private static final long serialVersionUID = -5855158609057558978L;
    }

    private static final long serialVersionUID = -4989480148803127167L;
}
