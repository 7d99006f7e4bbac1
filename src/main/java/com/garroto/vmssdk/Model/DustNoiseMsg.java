/*
 * Holds one dust and noise environment reading: temperature, humidity, PM2.5, PM10, wind speed and
 * direction, noise, TSP and pressure, all as floats. It is Parcelable. writeToParcel writes the
 * nine floats in declaration order, and the private Parcel constructor, reached through CREATOR,
 * reads them back in the same order. No units or ranges are enforced, and the setters store
 * whatever they are given.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

//扬尘信息
public class DustNoiseMsg implements Parcelable {

    /**
     * Unset readings stay 0.0f, which looks the same as a real zero measurement such as no wind.
     */
    private float Temperature;
    private float Humidity;
    private float PM25;
    private float PM10;
    private float WindSpeed;
    private float WindDirection;
    private float Noise;
    private float Tsp;
    private float Pressure;

    public DustNoiseMsg() {
    }

    private DustNoiseMsg(Parcel in) {
        // Every field is a float, so reordering here relative to writeToParcel would raise no
        // error. It would quietly shift values, for example putting the PM25 value into Humidity.
        Temperature = in.readFloat();
        Humidity = in.readFloat();
        PM25 = in.readFloat();
        PM10 = in.readFloat();
        WindSpeed = in.readFloat();
        WindDirection = in.readFloat();
        Noise = in.readFloat();
        Tsp = in.readFloat();
        Pressure = in.readFloat();
    }

    public static final Creator<DustNoiseMsg> CREATOR = new Creator<DustNoiseMsg>() {
        @Override
        public DustNoiseMsg createFromParcel(Parcel in) {
            return new DustNoiseMsg(in);
        }

        @Override
        public DustNoiseMsg[] newArray(int size) {
            return new DustNoiseMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(Temperature);
        dest.writeFloat(Humidity);
        dest.writeFloat(PM25);
        dest.writeFloat(PM10);
        dest.writeFloat(WindSpeed);
        dest.writeFloat(WindDirection);
        dest.writeFloat(Noise);
        dest.writeFloat(Tsp);
        dest.writeFloat(Pressure);
    }

    public float getTemperature() {
        return Temperature;
    }

    /**
     * Assigns the capitalised field directly, because the parameter name differs from it only in
     * case.
     */
    public void setTemperature(float temperature) {
        Temperature = temperature;
    }

    public float getHumidity() {
        return Humidity;
    }

    public void setHumidity(float humidity) {
        Humidity = humidity;
    }

    public float getPM25() {
        return PM25;
    }

    public void setPM25(float PM25) {
        this.PM25 = PM25;
    }

    public float getPM10() {
        return PM10;
    }

    public void setPM10(float PM10) {
        this.PM10 = PM10;
    }

    public float getWindSpeed() {
        return WindSpeed;
    }

    public void setWindSpeed(float windSpeed) {
        WindSpeed = windSpeed;
    }

    public float getWindDirection() {
        return WindDirection;
    }

    public void setWindDirection(float windDirection) {
        WindDirection = windDirection;
    }

    public float getNoise() {
        return Noise;
    }

    public void setNoise(float noise) {
        Noise = noise;
    }

    public float getTsp() {
        return Tsp;
    }

    public void setTsp(float tsp) {
        Tsp = tsp;
    }

    public float getPressure() {
        return Pressure;
    }

    public void setPressure(float pressure) {
        Pressure = pressure;
    }

}
