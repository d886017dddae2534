package cn.bmob.v3.datatype;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;

/**
 * Stand-in for the Bmob SDK's pointer: names one row (table and objectId). Used as a query value
 * to match a field that points to that row.
 */
public class BmobPointer implements Serializable {

    private final String className;
    private final String objectId;

    public BmobPointer(BmobObject object) {
        this.className = object.getTableName();
        this.objectId = object.getObjectId();
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }
}
