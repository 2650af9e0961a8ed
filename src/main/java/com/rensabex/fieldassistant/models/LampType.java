/*
 * Holds the data for one lamp type: an id, a description, a set of numeric limits and two trailing
 * strings. An instance can be built from a 20-entry string row parsed by position, or through
 * LampTypeBuilder, whose build() hands itself to the private constructor. Every field also has a
 * public setter, so instances can still be changed after construction.
 */
package com.rensabex.fieldassistant.models;

public class LampType {
    /**
     * Each field has a matching slot in LampTypeBuilder and a fixed index in the String[] row read
     * by the constructor below.
     */
    private String mLampTypeId;
    private String mDescription;
    private int mWarmUpTime;
    private float mILevel1Min;
    private float mILevel1Max;
    private float mILevel2Min;
    private float mILevel2Max;
    private float mIno;
    private float mPfMin;
    private int mVNo;
    private int mVMin;
    private int mVMax;
    private int mMinInput;
    private float mControlVoltMax;
    private int   mBhMax;
    private int mPMax;
    private int mClobhLimit;
    private int mCloValue;
    private String mInterface;
    private String mTechnology;

    /**
     * Called only from LampTypeBuilder.build. It copies all 20 builder fields across one to one,
     * so any field the builder never set arrives as 0, 0.0f or null.
     */
    private LampType(LampTypeBuilder lb) {
        mLampTypeId = lb.mLampTypeId;
        mDescription = lb.mDescription;
        mWarmUpTime = lb.mWarmUpTime;
        mILevel1Min = lb.mILevel1Min;
        mILevel1Max = lb.mILevel1Max;
        mILevel2Min = lb.mILevel2Min;
        mILevel2Max = lb.mILevel2Max;
        mIno = lb.mIno;
        mPfMin = lb.mPfMin;
        mVNo = lb.mVNo;
        mVMin = lb.mVMin;
        mVMax = lb.mVMax;
        mMinInput = lb.mMinInput;
        mControlVoltMax = lb.mControlVoltMax;
        mBhMax = lb.mBhMax;
        mPMax = lb.mPMax;
        mClobhLimit = lb.mClobhLimit;
        mCloValue = lb.mCloValue;
        mInterface = lb.mInterface;
        mTechnology = lb.mTechnology;
    }

    /**
     * Reads the row by fixed position: 0 id, 1 description, 2 warm-up time, 3 to 6 the two level
     * min/max pairs, 7 Ino, 8 PfMin, 9 to 11 VNo, VMin and VMax, 12 MinInput, 13 ControlVoltMax,
     * 14 BhMax, 15 PMax, 16 ClobhLimit, 17 CloValue, 18 interface and 19 technology. A row shorter
     * than 20 entries throws ArrayIndexOutOfBoundsException partway through, and extra entries are
     * ignored.
     */
    public LampType(String[] lampData) {
        mLampTypeId = lampData[0];
        mDescription = lampData[1];
        // Integer.parseInt accepts only whole numbers with no surrounding spaces: "30" gives 30,
        // while "30.0", " 30", an empty entry or null throws NumberFormatException.
        mWarmUpTime = Integer.parseInt(lampData[2]);
        // Float.parseFloat trims surrounding whitespace and accepts decimals, so " 0.5 " gives
        // 0.5f; text that is not a number throws NumberFormatException.
        mILevel1Min = Float.parseFloat(lampData[3]);
        mILevel1Max = Float.parseFloat(lampData[4]);
        mILevel2Min = Float.parseFloat(lampData[5]);
        mILevel2Max = Float.parseFloat(lampData[6]);
        mIno = Float.parseFloat(lampData[7]);
        mPfMin = Float.parseFloat(lampData[8]);
        mVNo = Integer.parseInt(lampData[9]);
        mVMin = Integer.parseInt(lampData[10]);
        mVMax = Integer.parseInt(lampData[11]);
        mMinInput = Integer.parseInt(lampData[12]);
        // Index 13 is parsed as a float, while the neighbouring voltage columns are parsed as
        // integers, so "10.5" is valid here but would throw at index 10.
        mControlVoltMax = Float.parseFloat(lampData[13]);
        mBhMax = Integer.parseInt(lampData[14]);
        mPMax = Integer.parseInt(lampData[15]);
        mClobhLimit = Integer.parseInt(lampData[16]);
        mCloValue = Integer.parseInt(lampData[17]);
        // The last two entries are stored as raw strings, with no parsing or trimming.
        mInterface = lampData[18];
        mTechnology = lampData[19];
    }

    public String getLampTypeId() {
        return mLampTypeId;
    }

    public void setLampTypeId(String mLampTypeId) {
        this.mLampTypeId = mLampTypeId;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public int getWarmUpTime() {
        return mWarmUpTime;
    }

    public void setWarmUpTime(int mWarmUpTime) {
        this.mWarmUpTime = mWarmUpTime;
    }

    public float getILevel1Min() {
        return mILevel1Min;
    }

    public void setILevel1Min(float mILevel1Min) {
        this.mILevel1Min = mILevel1Min;
    }

    public float getILevel1Max() {
        return mILevel1Max;
    }

    public void setILevel1Max(float mILevel1Max) {
        this.mILevel1Max = mILevel1Max;
    }

    public float getILevel2Min() {
        return mILevel2Min;
    }

    public void setILevel2Min(float mILevel2Min) {
        this.mILevel2Min = mILevel2Min;
    }

    public float getILevel2Max() {
        return mILevel2Max;
    }

    public void setILevel2Max(float mILevel2Max) {
        this.mILevel2Max = mILevel2Max;
    }

    public float getIno() {
        return mIno;
    }

    public void setIno(float mIno) {
        this.mIno = mIno;
    }

    public float getPfMin() {
        return mPfMin;
    }

    public void setPfMin(float mPfMin) {
        this.mPfMin = mPfMin;
    }

    public int getVNo() {
        return mVNo;
    }

    public void setVNo(int mVNo) {
        this.mVNo = mVNo;
    }

    public int getVMin() {
        return mVMin;
    }

    public void setVMin(int mVMin) {
        this.mVMin = mVMin;
    }

    public int getVMax() {
        return mVMax;
    }

    public void setVMax(int mVMax) {
        this.mVMax = mVMax;
    }

    public int getMinInput() {
        return mMinInput;
    }

    public void setMinInput(int mMinInput) {
        this.mMinInput = mMinInput;
    }

    public float getControlVoltMax() {
        return mControlVoltMax;
    }

    public void setControlVoltMax(float mControlVoltMax) {
        this.mControlVoltMax = mControlVoltMax;
    }

    public int getBhMax() {
        return mBhMax;
    }

    public void setBhMax(int mBhMax) {
        this.mBhMax = mBhMax;
    }

    public int getPMax() {
        return mPMax;
    }

    public void setPMax(int mPMax) {
        this.mPMax = mPMax;
    }

    public int getClobhLimit() {
        return mClobhLimit;
    }

    public void setClobhLimit(int mClobhLimit) {
        this.mClobhLimit = mClobhLimit;
    }

    public int getCloValue() {
        return mCloValue;
    }

    public void setCloValue(int mCloValue) {
        this.mCloValue = mCloValue;
    }

    public String getInterface() {
        return mInterface;
    }

    public void setInterface(String mInterface) {
        this.mInterface = mInterface;
    }

    public String getTechnology() {
        return mTechnology;
    }

    public void setTechnology(String mTechnology) {
        this.mTechnology = mTechnology;
    }

    /**
     * Fluent builder: each setter stores one value and returns the same builder, so calls can
     * chain, for example new LampTypeBuilder().setLampTypeId(id).setWarmUpTime(30).build(). Fields
     * that are never set keep Java's default values.
     */
    public static class LampTypeBuilder {
        private String mLampTypeId;
        private String mDescription;
        private int mWarmUpTime;
        private float mILevel1Min;
        private float mILevel1Max;
        private float mILevel2Min;
        private float mILevel2Max;
        private float mIno;
        private float mPfMin;
        private int mVNo;
        private int mVMin;
        private int mVMax;
        private int mMinInput;
        private float mControlVoltMax;
        private int   mBhMax;
        private int mPMax;
        private int mClobhLimit;
        private int mCloValue;
        private String mInterface;
        private String mTechnology;

        public LampTypeBuilder() {
        }

        public LampTypeBuilder setLampTypeId(String lampTypeId) {
            mLampTypeId = lampTypeId;
            return this;
        }

        /**
         * Sets the description; callers must use this exact spelling of the method name.
         */
        public LampTypeBuilder setDescpription(String description) {
            mDescription = description;
            return this;
        }

        public LampTypeBuilder setWarmUpTime(int warmUpTime) {
            mWarmUpTime = warmUpTime;
            return this;
        }

        public LampTypeBuilder setLevel1Min(float level1Min) {
            mILevel1Min = level1Min;
            return this;
        }

        public LampTypeBuilder setLevel1Max(float level1Max) {
            mILevel1Max = level1Max;
            return this;
        }

        public LampTypeBuilder setLevel2Min(float level2Min) {
            mILevel2Min = level2Min;
            return this;
        }

        public LampTypeBuilder setLevel2Max(float level2Max) {
            mILevel2Max = level2Max;
            return this;
        }

        public LampTypeBuilder setIno(float ino) {
            mIno = ino;
            return this;
        }

        public LampTypeBuilder setPfMin(float pfMin) {
            mPfMin = pfMin;
            return this;
        }

        public LampTypeBuilder setVNo(int vNo) {
            mVNo = vNo;
            return this;
        }

        /**
         * Written with a lower-case m, unlike setVMax.
         */
        public LampTypeBuilder setVmin(int vMin) {
            mVMin = vMin;
            return this;
        }

        public LampTypeBuilder setVMax(int vMax) {
            mVMax = vMax;
            return this;
        }

        /**
         * Despite its name, this fills mMinInput, the same value the String[] constructor reads
         * from index 12.
         */
        public LampTypeBuilder setVMinInput(int minInput) {
            mMinInput = minInput;
            return this;
        }

        public LampTypeBuilder setControlVoltMax(float voltMax) {
            mControlVoltMax = voltMax;
            return this;
        }

        public LampTypeBuilder setBhMax(int bhMax) {
            mBhMax = bhMax;
            return this;
        }

        public LampTypeBuilder setPMax(int pMax) {
            mPMax = pMax;
            return this;
        }

        /**
         * Sets mClobhLimit; the capital H differs from the getter's spelling, getClobhLimit.
         */
        public LampTypeBuilder setClobHLimit(int clobhLimit) {
            mClobhLimit = clobhLimit;
            return this;
        }

        public LampTypeBuilder setCloValue(int cloValue) {
            mCloValue = cloValue;
            return this;
        }

        public LampTypeBuilder setInterface( String arg_Interface ) {
            mInterface = arg_Interface;
            return this;
        }

        public LampTypeBuilder setTechnology( String technology ) {
            mTechnology = technology;
            return this;
        }

        /**
         * Each call creates a new LampType from the builder's current values, so one builder can
         * produce several instances, and later builder changes do not affect instances already
         * built.
         */
        public LampType build() {
            return new LampType( this );
        }
    }
}
