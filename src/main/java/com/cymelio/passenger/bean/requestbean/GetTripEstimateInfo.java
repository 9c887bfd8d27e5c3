/*
 * Carries the parameters of a request: pickup and destination coordinates with their addresses,
 * trip, business and car types, time strings, site and zone ids, and a list pairing business types
 * with car types. It extends BaseRequestBean and implements Parcelable, so it can pass between
 * Android components. writeToParcel and the Parcel constructor must stay in step, and CREATOR is
 * how Android reaches that constructor. The nested BisCars type has no parcel code, so the outer
 * class writes and reads its two fields inline.
 */
package com.cymelio.passenger.bean.requestbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交行程信息
 */
public class GetTripEstimateInfo extends BaseRequestBean implements Parcelable {

    private String sadcode;
    private String optcode;

    private String peTime;

    /**
     * The accessors are spelled Petime while the field is peTime, and both reach that same field.
     */
    public String getPetime() {
        return peTime;
    }

    public void setPetime(String petime) {
        this.peTime = petime;
    }

    /**
     * Both this pair and the getOptcode/setOptcode pair further down read and write the same
     * optcode field, so the two pairs have the same effect.
     */
    public String getOptCode() {
        return optcode;
    }

    public void setOptCode(String optcode) {
        this.optcode = optcode;
    }

    public String getSadcode() {
        return sadcode;
    }

    public void setSadcode(String sadcode) {
        this.sadcode = sadcode;
    }

    private String phone;
    private String token;
    private String sig;
    private String oTime;

    public int getoType() {
        return oType;
    }

    public void setoType(int oType) {
        this.oType = oType;
    }

    private int oType;
    private int bisType;
    private int carType;
    private int carryNum;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    private String lang;
    /**
     * These ids hold 0 when never set, and that 0 is parcelled and restored like any set value.
     */
    private int SSiteId;
    private int DSiteId;
    private int ZoneId;

    public List<BisCars> getBisCars() {
        return BisCars;
    }

    public void setBisCars(List<BisCars> bisCars) {
        BisCars = bisCars;
    }

    /**
     * Stays null unless set. The parcel keeps null and an empty list apart, writing -1 for null
     * and 0 for an empty list.
     */
    private List<BisCars> BisCars;


    private double sLat;
    private double sLng;
    private String srcAdr;
    private double dLat;
    private double dLng;
    private String destAdr;

    /**
     * These values are kept apart from the sLat/sLng and dLat/dLng fields. speed is stored as a
     * String while direction is an int.
     */
    private String time;
    private String speed;
    private int direction;

    private double lat;
    private double lng;
    private String address;


    public int getZoneId() {
        return ZoneId;
    }

    public void setZoneId(int zoneId) {
        ZoneId = zoneId;
    }

    public int getSSiteId() {
        return SSiteId;
    }

    public void setSSiteId(int SSiteId) {
        this.SSiteId = SSiteId;
    }

    public int getDSiteId() {
        return DSiteId;
    }

    public void setDSiteId(int DSiteId) {
        this.DSiteId = DSiteId;
    }


    public int getCarryNum() {
        return carryNum;
    }

    public void setCarryNum(int carryNum) {
        this.carryNum = carryNum;
    }

    /**
     * This is the second accessor pair for optcode and does the same as getOptCode/setOptCode.
     */
    public String getOptcode() {
        return optcode;
    }

    public void setOptcode(String optcode) {
        this.optcode = optcode;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getoTime() {
        return oTime;
    }

    public void setoTime(String oTime) {
        this.oTime = oTime;
    }

    public int getBisType() {
        return bisType;
    }

    public void setBisType(int bisType) {
        this.bisType = bisType;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public double getsLat() {
        return sLat;
    }

    public void setsLat(double sLat) {
        this.sLat = sLat;
    }

    public double getsLng() {
        return sLng;
    }

    public void setsLng(double sLng) {
        this.sLng = sLng;
    }

    public String getSrcAdr() {
        return srcAdr;
    }

    public void setSrcAdr(String srcAdr) {
        this.srcAdr = srcAdr;
    }

    public double getdLat() {
        return dLat;
    }

    public void setdLat(double dLat) {
        this.dLat = dLat;
    }

    public double getdLng() {
        return dLng;
    }

    public void setdLng(double dLng) {
        this.dLng = dLng;
    }

    public String getDestAdr() {
        return destAdr;
    }

    public void setDestAdr(String destAdr) {
        this.destAdr = destAdr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Leaves every reference field null, BisCars included, and every number at 0.
     */
    public GetTripEstimateInfo() {
    }

    /**
     * This sequence must match the Parcel constructor exactly: every value is read back
     * with the same type in the same position. Changing one side alone corrupts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.token);
        dest.writeString(this.sig);
        dest.writeString(this.oTime);
        dest.writeInt(this.bisType);
        dest.writeInt(this.carType);
        dest.writeInt(this.oType);
        dest.writeDouble(this.sLat);
        dest.writeDouble(this.sLng);
        dest.writeString(this.srcAdr);
        dest.writeDouble(this.dLat);
        dest.writeDouble(this.dLng);
        dest.writeString(this.destAdr);
        dest.writeString(this.time);
        dest.writeString(this.speed);
        dest.writeInt(this.direction);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.address);
        // These fields come after the location block and before BisCars. The list must stay last
        // because its count decides how many further values the reader takes.
        dest.writeString(this.sadcode);
        dest.writeString(this.optcode);
        dest.writeString(this.peTime);
        dest.writeString(this.lang);
        dest.writeInt(this.carryNum);
        dest.writeInt(this.SSiteId);
        dest.writeInt(this.DSiteId);
        dest.writeInt(this.ZoneId);
        // A count of -1 marks a null list. Otherwise the count is followed by one byte and one
        // list per car, so for two cars the stream is 2, byte, list, byte, list.
        if (this.BisCars == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.BisCars.size());
            for (BisCars car : this.BisCars) {
                // BisType goes out as a single byte. writeList also accepts a null CarType and
                // writes a marker that readArrayList turns back into null.
                dest.writeByte(car.getBisType());
                dest.writeList(car.getCarType());
            }
        }
    }

    /**
     * Reads back every field written by writeToParcel, in the same order, including sadcode,
     * optcode, peTime, lang, carryNum, SSiteId, DSiteId, ZoneId and BisCars.
     */
    protected GetTripEstimateInfo(Parcel in) {
        this.phone = in.readString();
        this.token = in.readString();
        this.sig = in.readString();
        this.oTime = in.readString();
        this.bisType = in.readInt();
        this.carType = in.readInt();
        this.oType = in.readInt();
        this.sLat = in.readDouble();
        this.sLng = in.readDouble();
        this.srcAdr = in.readString();
        this.dLat = in.readDouble();
        this.dLng = in.readDouble();
        this.destAdr = in.readString();
        this.time = in.readString();
        this.speed = in.readString();
        this.direction = in.readInt();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.address = in.readString();
        this.sadcode = in.readString();
        this.optcode = in.readString();
        this.peTime = in.readString();
        this.lang = in.readString();
        this.carryNum = in.readInt();
        this.SSiteId = in.readInt();
        this.DSiteId = in.readInt();
        this.ZoneId = in.readInt();
        // A negative count, which writeToParcel produces only as -1, leaves BisCars null, while a
        // count of 0 yields an empty list.
        int bisCarsSize = in.readInt();
        if (bisCarsSize >= 0) {
            this.BisCars = new ArrayList<BisCars>(bisCarsSize);
            for (int i = 0; i < bisCarsSize; i++) {
                BisCars car = new BisCars();
                car.setBisType(in.readByte());
                // readArrayList is given the Integer class loader to rebuild the car-type values,
                // and the ArrayList it returns is assigned to the List<Integer> field.
                car.setCarType(in.readArrayList(Integer.class.getClassLoader()));
                this.BisCars.add(car);
            }
        }
    }

    /**
     * Android finds this field by the exact name CREATOR. createFromParcel hands off to the Parcel
     * constructor, and newArray allocates an array of nulls.
     */
    public static final Creator<GetTripEstimateInfo> CREATOR = new Creator<GetTripEstimateInfo>() {
        @Override
        public GetTripEstimateInfo createFromParcel(Parcel source) {
            return new GetTripEstimateInfo(source);
        }

        @Override
        public GetTripEstimateInfo[] newArray(int size) {
            return new GetTripEstimateInfo[size];
        }
    };

    /**
     * A static nested holder that pairs one business type, narrowed to a byte, with a list of
     * car-type ints. Callers must cast larger ints when setting the business type, and values
     * above 127 wrap: (byte) 200 becomes -56, and that value is what gets parcelled.
     */
    public static class BisCars {
        private byte BisType;
        private List<Integer> CarType;


        public byte getBisType() {
            return BisType;
        }

        public void setBisType(byte bisType) {
            BisType = bisType;
        }

        public List<Integer> getCarType() {
            return CarType;
        }

        public void setCarType(List<Integer> carType) {
            CarType = carType;
        }
    }


}
