/*
 * Nested beans that mirror a JSON answer. NEntity holds one DataBean. Each DataBean holds a list
 * of ItemDataBean, and each ItemDataBean holds lists of GoodsBean and TempsBean. Every nested type
 * is Parcelable, so a whole DataBean tree can go in an Intent. In each type, writeToParcel writes
 * its fields in the exact order that its Parcel constructor reads them back. Only getters are
 * offered.
 */
package com.telvolia.android.distribution.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The get_all_msg answer: the time window, shipper, customer, temperature range and, per
 * insulated box, its temperatures, goods and records. DataBean travels as an Intent extra.
 */
public class NEntity {
    /**
     * The only top-level member; all content is under it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The print job's header fields, a print flag and one ItemDataBean per box, passed between
     * screens as a Parcelable extra.
     */
    public static class DataBean implements Parcelable {
        private String start_time;
        private String end_time;
        private String shipment;
        private String custom;
        private String temp;
        private boolean isPrint;
        private List<ItemDataBean> item_data;

        /**
         * Reads in the same order writeToParcel writes: five strings, one byte for isPrint, then
         * the item list. Changing one order without the other shifts every later field.
         */
        protected DataBean(Parcel in) {
            start_time = in.readString();
            end_time = in.readString();
            shipment = in.readString();
            custom = in.readString();
            temp = in.readString();
            // A boolean goes through the Parcel as a byte; any non-zero value reads back as true,
            // matching the 1 or 0 written below.
            isPrint = in.readByte() != 0;
            // Rebuilds the list written by writeTypedList, each element through
            // ItemDataBean.CREATOR. A list written as null reads back as null.
            item_data = in.createTypedArrayList(ItemDataBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(start_time);
            dest.writeString(end_time);
            dest.writeString(shipment);
            dest.writeString(custom);
            dest.writeString(temp);
            // Written as 1 for true and 0 for false, the byte the constructor reads back.
            dest.writeByte((byte) (isPrint ? 1 : 0));
            // Written last to match the constructor, which reads the item list after the byte.
            dest.writeTypedList(item_data);
        }

        @Override
        public int describeContents() {
            // 0 marks that the parcelled contents hold no file descriptors.
            return 0;
        }

        /**
         * Android finds this public static CREATOR by name to rebuild a DataBean from a Parcel,
         * for example when an Intent extra is read back.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Only sizes an empty array; the Parcel fills it in.
                return new DataBean[size];
            }
        };

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getShipment() {
            return shipment;
        }

        public String getCustom() {
            return custom;
        }

        public String getTemp() {
            return temp;
        }

        public boolean isIsPrint() {
            return isPrint;
        }

        public List<ItemDataBean> getItem_data() {
            return item_data;
        }

        /**
         * One box: its temperature limits as text, its goods lines and its temperature records. It
         * is parcelled as part of DataBean's item list.
         */
        public static class ItemDataBean implements Parcelable {
            private String xhwk;
            private String max_temp;
            private String min_temp;
            private List<GoodsBean> goods;
            private List<TempsBean> temps;

            /**
             * Reads three strings, then the goods list, then the temps list: the order
             * writeToParcel uses.
             */
            protected ItemDataBean(Parcel in) {
                xhwk = in.readString();
                max_temp = in.readString();
                min_temp = in.readString();
                goods = in.createTypedArrayList(GoodsBean.CREATOR);
                temps = in.createTypedArrayList(TempsBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(xhwk);
                dest.writeString(max_temp);
                dest.writeString(min_temp);
                // Goods come before temps here too; swapping them would make each list read with
                // the wrong CREATOR.
                dest.writeTypedList(goods);
                dest.writeTypedList(temps);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by DataBean's createTypedArrayList to rebuild each box in the list.
             */
            public static final Creator<ItemDataBean> CREATOR = new Creator<ItemDataBean>() {
                @Override
                public ItemDataBean createFromParcel(Parcel in) {
                    return new ItemDataBean(in);
                }

                @Override
                public ItemDataBean[] newArray(int size) {
                    return new ItemDataBean[size];
                }
            };

            public String getXhwk() {
                return xhwk;
            }

            public String getMax_temp() {
                return max_temp;
            }

            public String getMin_temp() {
                return min_temp;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public List<TempsBean> getTemps() {
                return temps;
            }

            /**
             * One goods line with seven text fields, quantity and expiry date included. No values
             * are parsed or checked here.
             */
            public static class GoodsBean implements Parcelable {
                private String name;
                private String spec;
                private String batchNum;
                private String expirationDate;
                private String qty;
                private String party;
                private String production;

                /**
                 * The seven strings are read in the same order writeToParcel writes them.
                 */
                protected GoodsBean(Parcel in) {
                    name = in.readString();
                    spec = in.readString();
                    batchNum = in.readString();
                    expirationDate = in.readString();
                    qty = in.readString();
                    party = in.readString();
                    production = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(name);
                    dest.writeString(spec);
                    dest.writeString(batchNum);
                    dest.writeString(expirationDate);
                    dest.writeString(qty);
                    dest.writeString(party);
                    dest.writeString(production);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Used by ItemDataBean's createTypedArrayList to rebuild each goods line.
                 */
                public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
                    @Override
                    public GoodsBean createFromParcel(Parcel in) {
                        return new GoodsBean(in);
                    }

                    @Override
                    public GoodsBean[] newArray(int size) {
                        return new GoodsBean[size];
                    }
                };

                public String getName() {
                    return name;
                }

                public String getSpec() {
                    return spec;
                }

                public String getBatchNum() {
                    return batchNum;
                }

                public String getExpirationDate() {
                    return expirationDate;
                }

                public String getQty() {
                    return qty;
                }

                public String getParty() {
                    return party;
                }

                public String getProduction() {
                    return production;
                }
            }

            /**
             * A single temperature record kept as text.
             */
            public static class TempsBean implements Parcelable {
                private String temp_detail;

                protected TempsBean(Parcel in) {
                    temp_detail = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(temp_detail);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Used by ItemDataBean's createTypedArrayList to rebuild each temperature record.
                 */
                public static final Creator<TempsBean> CREATOR = new Creator<TempsBean>() {
                    @Override
                    public TempsBean createFromParcel(Parcel in) {
                        return new TempsBean(in);
                    }

                    @Override
                    public TempsBean[] newArray(int size) {
                        return new TempsBean[size];
                    }
                };

                public String getTemp_detail() {
                    return temp_detail;
                }
            }
        }
    }
}
