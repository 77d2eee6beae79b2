/*
 * Passed to MineService.modifyMarried; the Boolean field can be true, false or null.
 */
package com.pellerio.mine.model;

public class UserMarried {
    public  Boolean  married;

    public Boolean getMarried() {
        return married;
    }

    public void setMarried(Boolean married) {
        this.married = married;
    }

}
