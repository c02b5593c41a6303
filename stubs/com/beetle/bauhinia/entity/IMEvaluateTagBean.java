// Stand-in for the app's IM entity bean IMEvaluateTagBean in its GoBelieve IMKit fork (com.beetle.bauhinia.entity):
// one rating tag offered for a star rating (getKeFuComment).
package com.beetle.bauhinia.entity;

import java.io.Serializable;

public class IMEvaluateTagBean implements Serializable {
    private int id;
    private String name;
    private int star;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
