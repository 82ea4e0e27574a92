/*
 * SAX callback that builds the province tree as elements open: each province starts a new
 * ProvinceModel, each city is appended to the latest province, and each district to the latest
 * city. Nesting comes from order alone, so the file must list a province before its cities and a
 * city before its districts; other tags are ignored.
 */
package com.stone.locatecity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads assets/province_data.xml:
 * {@code <root><province name=".."><city name=".."><district name=".." zipcode=".."/></city></province></root>}.
 */
public class XmlParserHandler extends DefaultHandler {
    private final List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private ProvinceModel province;
    private CityModel city;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Uses whichever name the parser filled in: qName when non-empty, else localName.
        String tag = qName.length() > 0 ? qName : localName;
        if (tag.equals("province")) {
            province = new ProvinceModel(attributes.getValue("name"));
            provinceList.add(province);
        } else if (tag.equals("city")) {
            city = new CityModel(attributes.getValue("name"));
            province.getCityList().add(city);
        } else if (tag.equals("district")) {
            city.getDistrictList().add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
        }
    }
}
