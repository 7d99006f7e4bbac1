/*
 * Groups the values of one search request into a Serializable bean whose fields are set and read
 * only through plain accessors, with toString giving a readable dump of every field.
 */
package com.garroto.vmssdk.Model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding
 * or changing fields makes earlier serialized forms fail to deserialize.
 */
public class SearchCondition implements Serializable {

    private String szSearchName;
    private String szModelType;
    private int nOrgIndex;
    private String[] ModelTypeName;
    private int nModelTypeCount;
    private String szBusiness;

    public String getSzSearchName() {
        return szSearchName;
    }

    public void setSzSearchName(String szSearchName) {
        this.szSearchName = szSearchName;
    }

    public String getSzModelType() {
        return szModelType;
    }

    public void setSzModelType(String szModelType) {
        this.szModelType = szModelType;
    }

    public int getnOrgIndex() {
        return nOrgIndex;
    }

    public void setnOrgIndex(int nOrgIndex) {
        this.nOrgIndex = nOrgIndex;
    }

    public String[] getModelTypeName() {
        return ModelTypeName;
    }

    /**
     * Stores the caller's array reference itself, so later edits to that array show through
     * getModelTypeName; nModelTypeCount is not updated here and must be set separately.
     */
    public void setModelTypeName(String[] modelTypeName) {
        ModelTypeName = modelTypeName;
    }

    public int getnModelTypeCount() {
        return nModelTypeCount;
    }

    public void setnModelTypeCount(int nModelTypeCount) {
        this.nModelTypeCount = nModelTypeCount;
    }

    public String getSzBusiness() {
        return szBusiness;
    }

    public void setSzBusiness(String szBusiness) {
        this.szBusiness = szBusiness;
    }

    @Override
    public String toString() {
        // Arrays.toString lists the array's elements, or prints null when no array was set,
        // whereas plain concatenation would show only its type and hash.
        return "SearchCondition{" +
                "szSearchName='" + szSearchName + '\'' +
                ", szModelType='" + szModelType + '\'' +
                ", nOrgIndex=" + nOrgIndex +
                ", ModelTypeName=" + Arrays.toString(ModelTypeName) +
                ", nModelTypeCount=" + nModelTypeCount +
                ", szBusiness='" + szBusiness + '\'' +
                '}';
    }

}
