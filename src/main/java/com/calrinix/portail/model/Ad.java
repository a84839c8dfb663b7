package com.calrinix.portail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * JSON ad response. Every field is a String exactly as sent, including sizes and prices.
 */
public class Ad implements Serializable {

	@Expose
	@SerializedName("Pos")
	private String pos;
	@Expose
	@SerializedName("ImpUrl")
	private String impUrl;
	@Expose
	@SerializedName("ClkUrl")
	private String clkUrl;
	@Expose
	@SerializedName("AccCampId")
	private String accCampId;
	@Expose
	@SerializedName("IO")
	private String iO;
	@Expose
	@SerializedName("CreId")
	private String creId;
	@Expose
	@SerializedName("AdvId")
	private String advId;
	@Expose
	@SerializedName("CPM")
	private String cPM;
	@Expose
	@SerializedName("CPC")
	private String cPC;
	@Expose
	@SerializedName("CPA")
	private String cPA;
	@Expose
	@SerializedName("eCPM")
	private String eCPM;
	@Expose
	@SerializedName("BTSeg")
	private String bTSeg;
	@Expose
	@SerializedName("Ref")
	private String ref;
	@Expose
	@SerializedName("CampKey")
	private String campKey;
	@Expose
	@SerializedName("ExclCamp")
	private String exclCamp;
	/**
	 * Height and width arrive as strings; callers must parse them before using them as numbers.
	 */
	@Expose
	@SerializedName("H")
	private String h;
	@Expose
	@SerializedName("W")
	private String w;
	@Expose
	@SerializedName("AdType")
	private String adType;
	@Expose
	@SerializedName("FileUrl")
	private String fileUrl;
	@Expose
	@SerializedName("Text")
	private String text;
	@Expose
	@SerializedName("Alt")
	private String alt;
	/**
	 * Some keys have no accessors and are only kept for serialization.
	 */
	@Expose
	@SerializedName("ExtraHT")
	private String extraHT;
	@Expose
	@SerializedName("ExtraTx")
	private String extraTx;
	@Expose
	@SerializedName("TargW")
	private String targW;

	/**
	 * @return The pos
	 */
	public String getPos() {
		return pos;
	}

	/**
	 * @param pos The Pos
	 */
	public void setPos(String pos) {
		this.pos = pos;
	}

	/**
	 * @return The impUrl
	 */
	public String getImpUrl() {
		return impUrl;
	}

	/**
	 * @param impUrl The ImpUrl
	 */
	public void setImpUrl(String impUrl) {
		this.impUrl = impUrl;
	}

	/**
	 * @return The clkUrl
	 */
	public String getClkUrl() {
		return clkUrl;
	}

	/**
	 * @param clkUrl The ClkUrl
	 */
	public void setClkUrl(String clkUrl) {
		this.clkUrl = clkUrl;
	}

	/**
	 * @return The h
	 */
	public String getH() {
		return h;
	}

	/**
	 * @param h The H
	 */
	public void setH(String h) {
		this.h = h;
	}

	/**
	 * @return The w
	 */
	public String getW() {
		return w;
	}

	/**
	 * @param w The W
	 */
	public void setW(String w) {
		this.w = w;
	}

	/**
	 * @return The adType
	 */
	public String getAdType() {
		return adType;
	}

	/**
	 * @param adType The AdType
	 */
	public void setAdType(String adType) {
		this.adType = adType;
	}

	/**
	 * @return The fileUrl
	 */
	public String getFileUrl() {
		return fileUrl;
	}

	/**
	 * @param fileUrl The FileUrl
	 */
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	/**
	 * @return The text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text The Text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return The alt
	 */
	public String getAlt() {
		return alt;
	}

	/**
	 * @param alt The Alt
	 */
	public void setAlt(String alt) {
		this.alt = alt;
	}

	/**
	 * @return The extraHT
	 */
	public String getExtraHT() {
		return extraHT;
	}

	/**
	 * @param extraHT The ExtraHT
	 */
	public void setExtraHT(String extraHT) {
		this.extraHT = extraHT;
	}

	/**
	 * @return The extraTx
	 */
	public String getExtraTx() {
		return extraTx;
	}

	/**
	 * @param extraTx The ExtraTx
	 */
	public void setExtraTx(String extraTx) {
		this.extraTx = extraTx;
	}

	/**
	 * @return The targW
	 */
	public String getTargW() {
		return targW;
	}

	/**
	 * @param targW The TargW
	 */
	public void setTargW(String targW) {
		this.targW = targW;
	}

	/**
	 * @return The accCampId
	 */
	public String getAccCampId() {
		return accCampId;
	}

	/**
	 * @param accCampId The AccCampId
	 */
	public void setAccCampId(String accCampId) {
		this.accCampId = accCampId;
	}

	/**
	 * @return The iO
	 */
	public String getIO() {
		return iO;
	}

	/**
	 * @param iO The IO
	 */
	public void setIO(String iO) {
		this.iO = iO;
	}

	/**
	 * @return The creId
	 */
	public String getCreId() {
		return creId;
	}

	/**
	 * @param creId The CreId
	 */
	public void setCreId(String creId) {
		this.creId = creId;
	}

	/**
	 * @return The advId
	 */
	public String getAdvId() {
		return advId;
	}

	/**
	 * @param advId The AdvId
	 */
	public void setAdvId(String advId) {
		this.advId = advId;
	}

	/**
	 * @return The cPM
	 */
	public String getCPM() {
		return cPM;
	}

	/**
	 * @param cPM The CPM
	 */
	public void setCPM(String cPM) {
		this.cPM = cPM;
	}

	/**
	 * @return The cPC
	 */
	public String getCPC() {
		return cPC;
	}

	/**
	 * @param cPC The CPC
	 */
	public void setCPC(String cPC) {
		this.cPC = cPC;
	}

	/**
	 * @return The cPA
	 */
	public String getCPA() {
		return cPA;
	}

	/**
	 * @param cPA The CPA
	 */
	public void setCPA(String cPA) {
		this.cPA = cPA;
	}

	/**
	 * @return The eCPM
	 */
	public String getECPM() {
		return eCPM;
	}

	/**
	 * @param eCPM The eCPM
	 */
	public void setECPM(String eCPM) {
		this.eCPM = eCPM;
	}

	/**
	 * @return The bTSeg
	 */
	public String getBTSeg() {
		return bTSeg;
	}

	/**
	 * @param bTSeg The BTSeg
	 */
	public void setBTSeg(String bTSeg) {
		this.bTSeg = bTSeg;
	}

	/**
	 * @return The ref
	 */
	public String getRef() {
		return ref;
	}

	/**
	 * @param ref The Ref
	 */
	public void setRef(String ref) {
		this.ref = ref;
	}

	/**
	 * @return The campKey
	 */
	public String getCampKey() {
		return campKey;
	}

	/**
	 * @param campKey The CampKey
	 */
	public void setCampKey(String campKey) {
		this.campKey = campKey;
	}

	/**
	 * @return The exclCamp
	 */
	public String getExclCamp() {
		return exclCamp;
	}

	/**
	 * @param exclCamp The ExclCamp
	 */
	public void setExclCamp(String exclCamp) {
		this.exclCamp = exclCamp;
	}

}
