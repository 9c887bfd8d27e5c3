/*
 * Holds the system configuration reply: upgrade fields, a flat list of key/value parameters, a
 * flat list of typed codes and an optional Cloud block. The nested Params, Codes and Cloud classes
 * only store strings; finding one parameter or one group of codes is left to the caller, which
 * walks the lists. The lists and Cloud stay null when the reply lacks them.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 系统代码（配置）的返回结果，以 "SYSCODE" 缓存在 SharedPreferences 中，也以粘性事件发出。
 * Params 是按参数名（Key）取值的系统参数，Codes 是按代码类型（CodeType）分组的代码表。
 */
public class GetSysCodeResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 升级类型
     */
    private int UgType;
    /**
     * 升级提示信息
     */
    private String UpGrade;
    /**
     * 最新版本号
     */
    private String UpAppVersion;
    /**
     * 系统参数列表，没有时为 null
     */
    private List<Params> Params;
    /**
     * 代码表，没有时为 null
     */
    private List<Codes> Codes;
    /**
     * 云平台信息，没有时为 null
     */
    private Cloud Cloud;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    /**
     * UgType is a bare int with no named constants in this class; an unset value reads as 0.
     */
    public int getUgType() {
        return UgType;
    }

    public void setUgType(int ugType) {
        this.UgType = ugType;
    }

    public String getUpGrade() {
        return UpGrade;
    }

    public void setUpGrade(String upGrade) {
        this.UpGrade = upGrade;
    }

    public String getUpAppVersion() {
        return UpAppVersion;
    }

    public void setUpAppVersion(String upAppVersion) {
        this.UpAppVersion = upAppVersion;
    }

    /**
     * Lookup by parameter name means scanning this list and comparing getKey(); nothing here stops
     * two entries sharing a Key, so which one wins depends on where the caller stops.
     */
    public List<Params> getParams() {
        return Params;
    }

    public void setParams(List<Params> params) {
        this.Params = params;
    }

    /**
     * Codes of every CodeType sit in one list, so a caller wanting one group filters by
     * getCodeType(), keeping the order of the reply.
     */
    public List<Codes> getCodes() {
        return Codes;
    }

    public void setCodes(List<Codes> codes) {
        this.Codes = codes;
    }

    /**
     * The field Cloud obscures the nested type Cloud, so inside this class an ambiguous name Cloud
     * in an expression means the field.
     */
    public Cloud getCloud() {
        return Cloud;
    }

    public void setCloud(Cloud cloud) {
        this.Cloud = cloud;
    }

    /**
     * 一个系统参数，例如 Key=HYDZ_AESKEY。
     */
    public static class Params {
        /**
         * 参数名
         */
        private String Key;
        /**
         * 参数值
         */
        private String Value;

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            this.Key = key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            this.Value = value;
        }
    }

    /**
     * 一条代码，例如 CodeType=HYDZ_SENDTYPE、CodeValue="1"、CodeName=车型名称；Expand 为逗号分隔的扩展值。
     */
    public static class Codes {
        /**
         * 代码类型
         */
        private String CodeType;
        /**
         * 代码值
         */
        private String CodeValue;
        /**
         * 代码名称
         */
        private String CodeName;
        /**
         * 扩展值（逗号分隔）
         */
        private String Expand;

        public String getCodeType() {
            return CodeType;
        }

        public void setCodeType(String codeType) {
            this.CodeType = codeType;
        }

        public String getCodeValue() {
            return CodeValue;
        }

        public void setCodeValue(String codeValue) {
            this.CodeValue = codeValue;
        }

        public String getCodeName() {
            return CodeName;
        }

        public void setCodeName(String codeName) {
            this.CodeName = codeName;
        }

        /**
         * Splitting with split(",") turns "a,b" into two values; an empty string still yields one
         * empty element, and null has to be checked before splitting.
         */
        public String getExpand() {
            return Expand;
        }

        public void setExpand(String expand) {
            this.Expand = expand;
        }
    }

    public static class Cloud {
        /**
         * 技术支持单位
         */
        private String Techs;

        public String getTechs() {
            return Techs;
        }

        public void setTechs(String techs) {
            this.Techs = techs;
        }
    }
}
