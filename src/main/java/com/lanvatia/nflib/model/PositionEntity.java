/*
 * Public-field holder pairing coordinates with the city and district they resolve to.
 */
package com.lanvatia.nflib.model;

/**
 * 定位结果
 */
public class PositionEntity {
    public double latitude;
    public double longitude;
    public String city;
    public String district;
    public String districtCode;
    public String districtID;
}
