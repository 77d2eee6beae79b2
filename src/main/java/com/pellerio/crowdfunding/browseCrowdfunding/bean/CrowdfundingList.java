/*
 * Models one page of a crowdfunding listing read from JSON: a Pagination block, the Crowdfunding
 * beans for the page, and a Permit of six boolean flags. Unknown keys are ignored on the outer
 * class. Permit carries no such annotation, so under Jackson's default settings any key it lacks
 * makes the read fail.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.global.model.Pagination;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CrowdfundingList {

    /**
     * Uses the shared Pagination model, the same one SupportList uses.
     */
    private Pagination pagination;
    /**
     * Null rather than empty when the JSON has no crowdfunding_list key.
     */
    private List<Crowdfunding> crowdfunding_list;
    private Permit crowdfunding_permit;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<Crowdfunding> getCrowdfunding_list() {
        return crowdfunding_list;
    }

    public void setCrowdfunding_list(List<Crowdfunding> crowdfunding_list) {
        this.crowdfunding_list = crowdfunding_list;
    }

    public Permit getCrowdfunding_permit() {
        return crowdfunding_permit;
    }

    public void setCrowdfunding_permit(Permit crowdfunding_permit) {
        this.crowdfunding_permit = crowdfunding_permit;
    }

    /**
     * An inner, non-static class, so each Permit is tied to an enclosing CrowdfundingList
     * instance. The flags pair three kinds (virtual, cash, material) with a more_ variant of each,
     * and any absent key reads as false.
     */
    public class Permit {

        private boolean more_virtual;
        private boolean virtual;
        private boolean more_cash;
        private boolean cash;
        private boolean more_material;
        private boolean material;

        public boolean isVirtual() {
            return virtual;
        }

        public void setVirtual(boolean virtual) {
            this.virtual = virtual;
        }

        public boolean isCash() {
            return cash;
        }

        public void setCash(boolean cash) {
            this.cash = cash;
        }

        public boolean isMore_cash() {
            return more_cash;
        }

        public void setMore_cash(boolean more_cash) {
            this.more_cash = more_cash;
        }

        public boolean isMore_virtual() {
            return more_virtual;
        }

        public void setMore_virtual(boolean more_virtual) {
            this.more_virtual = more_virtual;
        }

        public boolean isMore_material() {
            return more_material;
        }

        public void setMore_material(boolean more_material) {
            this.more_material = more_material;
        }

        public boolean isMaterial() {
            return material;
        }

        public void setMaterial(boolean material) {
            this.material = material;
        }
    }

}
