/*
 * Pairs a weight string with a wording string; neither field has an initializer, so both read null
 * until set.
 */
package com.tencent.qqlivetv.model.sports.bean;

public class ScoreCell {
    private String weight;
    private String wording;

    public String getWeight() {
        return this.weight;
    }

    public String getWording() {
        return this.wording;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWording(String wording) {
        this.wording = wording;
    }
}
