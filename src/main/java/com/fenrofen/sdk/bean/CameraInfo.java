/*
 * Mutable record for one device: identity and network strings, a long run of int flags under short
 * names, role booleans, a cloud end time and an optional DeviceParams. Two lists of the same type,
 * NVR channels and chime subs, let one record hold child records, which can hold their own,
 * forming a tree. isIot and isChime derive answers from iotType and the inherited devTypeID.
 * addChimeSub builds the chime list on demand. clone gives a shallow copy, so copies share both
 * lists and the DeviceParams object.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Inherits the type id, name and serial number fields, and the Serializable marker, from
 * BaseDeviceInfo; Cloneable is declared here so the clone() below can call Object.clone without it
 * throwing.
 */
public class CameraInfo extends BaseDeviceInfo implements Cloneable {
    /**
     * Identity and network strings; each stays null until its setter runs, and no setter trims,
     * checks or copies the value.
     */
    private String deviceID;
    private String deviceIcon;
    private String deviceUUID;
    private String deviceVersionID;
    private String awsThingName;
    private String bps2;
    private String ip;
    private String mac;
    private String msc;
    private String region;
    private String relayLicenseID;
    private String roomName;
    /** The family and room the device is placed in ("" when none). */
    private String familyId;
    /**
     * Room id and room name are set separately; nothing in this class keeps them matching.
     */
    private String roomId;
    private String simID;
    private String timeZone;
    private String userAccount;
    private String wifiName;
    private String wireConfigIp;
    /**
     * Numeric fields stored exactly as received; all start at 0, so a field never set reads the
     * same as one set to 0. Of these, only iotType is read by logic here (isIot), and sleep is
     * also written by setSleepModeByCode.
     */
    private int adapterType;
    private int addStatus;
    private int ai;
    private int bcd;
    private int bindingType;
    private int categ;
    private int closePush;
    private int cloudStatus;
    private int commMode;
    private int cpn;
    private int cs2;
    private int cst;
    private int dbd;
    private int dcb;
    private int dnm;
    private int dnm2;
    private int dpc;
    private int evs;
    private int evt;
    private int evt2;
    private int fcr;
    private int flk;
    private int flp;
    private int flt;
    private int hmd;
    /**
     * Read by isIot, where any value above 0 counts; 0 and negative values both give false.
     */
    private int iotType;
    private int led;
    private int lgh;
    private int lgl;
    private int lot;
    private int lmf;
    private int men;
    private int mpc;
    private int mup;
    /**
     * Channel fields of a record held in another record's nvrChannelList carry their own values;
     * nothing here copies them from the parent record.
     */
    private int nvrChannelId;
    private int nvrChannelStatus;
    private int nvrChannelType;
    private int nvrMaxChannelNum;
    private int ota;
    private int ovf;
    private int pcr;
    private int pdt;
    private int pet;
    private int pfp;
    private int pfv;
    private int pms;
    private int ptc;
    private int ptf;
    private int ptr;
    private int rae;
    private int rbt;
    private int rel;
    private int rgb;
    private int rly;
    private int rng;
    private int sap;
    private int sd;
    private int sen;
    private int sir;
    private int sla;
    /**
     * Written both by setSleep and by setSleepModeByCode; the two have the same effect and neither
     * limits the value.
     */
    private int sleep;
    private int slp;
    private int status;
    private int svc;
    private int swi;
    private int tmpr;
    private int tmz;
    private int vec;
    private int ver;
    private int vst;
    private int vtk;
    private int ptz;
    private int pir;
    private int mtn;
    private int tpa;
    private int lbr;
    private int hms;
    private int mbl;
    private int wbl;
    private int rds;
    private int pwm;
    private int pws;
    private int svl;
    private int dsr;
    private int dlr;
    private int crp;
    private int rot;
    private int pbs;
    private int fcm;
    private int ajs;
    private int rwm;
    private int svt;
    private int cct;
    private int ecs;
    private int lem;
    private int nst;
    private int tha;
    /** Capability: temperature sensor (> 0 = has one). */
    private int ttc;
    /** Capability: humidity sensor (> 0 = has one). */
    private int hts;
    /**
     * A long kept without any unit conversion; 0 until set.
     */
    private long cloudEndTime;
    /**
     * Read through getPrivacyStatus(), the only boolean getter here with a get prefix instead of
     * is.
     */
    private boolean privacyStatus;
    private String nvrChannelName;
    private int gal;
    private int idt;
    /**
     * Set independently of nvrChannelName and the nvrChannel int fields; no method here links
     * them.
     */
    private String nvrUUID;
    /**
     * A long, not a boolean, so it may hold any number; nothing in this class interprets it.
     */
    private long historyEventEnable;
    /**
     * Role and kind flags; every one defaults to false.
     */
    private boolean share;
    private boolean asFriend;
    private boolean master;
    private boolean allowControl;
    private boolean lowPowerDevice;
    private boolean wireDevice;
    private boolean cloudExperience;
    private boolean adType;
    private boolean nvrExpand;
    /**
     * Read by isCheck and written by setCheck; it is a separate field from the public isChecked
     * below, so setting one leaves the other as it was.
     */
    private boolean check;
    /**
     * The only field given an initial value: a new instance starts enabled, unlike every other
     * boolean here.
     */
    private boolean enable = true;
    /**
     * Holds child records of the same class; null until set, and no method here creates it.
     */
    private List<CameraInfo> nvrChannelList;
    /**
     * Null until setChimeSubList or the first addChimeSub call, which creates it.
     */
    private List<CameraInfo> chimeSubList;
    /** The last parameters read from the device (null until read). */
    private DeviceParams deviceParams;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getDeviceVersionID() {
        return deviceVersionID;
    }

    public void setDeviceVersionID(String deviceVersionID) {
        this.deviceVersionID = deviceVersionID;
    }

    public String getAwsThingName() {
        return awsThingName;
    }

    public void setAwsThingName(String awsThingName) {
        this.awsThingName = awsThingName;
    }

    public String getBps2() {
        return bps2;
    }

    public void setBps2(String bps2) {
        this.bps2 = bps2;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMsc() {
        return msc;
    }

    public void setMsc(String msc) {
        this.msc = msc;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRelayLicenseID() {
        return relayLicenseID;
    }

    public void setRelayLicenseID(String relayLicenseID) {
        this.relayLicenseID = relayLicenseID;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSimID() {
        return simID;
    }

    public void setSimID(String simID) {
        this.simID = simID;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWireConfigIp() {
        return wireConfigIp;
    }

    public void setWireConfigIp(String wireConfigIp) {
        this.wireConfigIp = wireConfigIp;
    }

    public int getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public int getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(int addStatus) {
        this.addStatus = addStatus;
    }

    public int getAi() {
        return ai;
    }

    public void setAi(int ai) {
        this.ai = ai;
    }

    public int getBcd() {
        return bcd;
    }

    public void setBcd(int bcd) {
        this.bcd = bcd;
    }

    public int getBindingType() {
        return bindingType;
    }

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }

    public int getCateg() {
        return categ;
    }

    public void setCateg(int categ) {
        this.categ = categ;
    }

    public int getClosePush() {
        return closePush;
    }

    public void setClosePush(int closePush) {
        this.closePush = closePush;
    }

    public int getCloudStatus() {
        return cloudStatus;
    }

    public void setCloudStatus(int cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

    public int getCommMode() {
        return commMode;
    }

    public void setCommMode(int commMode) {
        this.commMode = commMode;
    }

    public int getCpn() {
        return cpn;
    }

    public void setCpn(int cpn) {
        this.cpn = cpn;
    }

    public int getCs2() {
        return cs2;
    }

    public void setCs2(int cs2) {
        this.cs2 = cs2;
    }

    public int getCst() {
        return cst;
    }

    public void setCst(int cst) {
        this.cst = cst;
    }

    public int getDbd() {
        return dbd;
    }

    public void setDbd(int dbd) {
        this.dbd = dbd;
    }

    public int getDcb() {
        return dcb;
    }

    public void setDcb(int dcb) {
        this.dcb = dcb;
    }

    public int getDnm() {
        return dnm;
    }

    public void setDnm(int dnm) {
        this.dnm = dnm;
    }

    public int getDnm2() {
        return dnm2;
    }

    public void setDnm2(int dnm2) {
        this.dnm2 = dnm2;
    }

    public int getDpc() {
        return dpc;
    }

    public void setDpc(int dpc) {
        this.dpc = dpc;
    }

    public int getEvs() {
        return evs;
    }

    public void setEvs(int evs) {
        this.evs = evs;
    }

    public int getEvt() {
        return evt;
    }

    public void setEvt(int evt) {
        this.evt = evt;
    }

    public int getEvt2() {
        return evt2;
    }

    public void setEvt2(int evt2) {
        this.evt2 = evt2;
    }

    public int getFcr() {
        return fcr;
    }

    public void setFcr(int fcr) {
        this.fcr = fcr;
    }

    public int getFlk() {
        return flk;
    }

    public void setFlk(int flk) {
        this.flk = flk;
    }

    public int getFlp() {
        return flp;
    }

    public void setFlp(int flp) {
        this.flp = flp;
    }

    public int getFlt() {
        return flt;
    }

    public void setFlt(int flt) {
        this.flt = flt;
    }

    public int getHmd() {
        return hmd;
    }

    public void setHmd(int hmd) {
        this.hmd = hmd;
    }

    public int getIotType() {
        return iotType;
    }

    public void setIotType(int iotType) {
        this.iotType = iotType;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public int getLgh() {
        return lgh;
    }

    public void setLgh(int lgh) {
        this.lgh = lgh;
    }

    public int getLgl() {
        return lgl;
    }

    public void setLgl(int lgl) {
        this.lgl = lgl;
    }

    public int getLot() {
        return lot;
    }

    public void setLot(int lot) {
        this.lot = lot;
    }

    public int getLmf() {
        return lmf;
    }

    public void setLmf(int lmf) {
        this.lmf = lmf;
    }

    public int getMen() {
        return men;
    }

    public void setMen(int men) {
        this.men = men;
    }

    public int getMpc() {
        return mpc;
    }

    public void setMpc(int mpc) {
        this.mpc = mpc;
    }

    public int getMup() {
        return mup;
    }

    public void setMup(int mup) {
        this.mup = mup;
    }

    public int getNvrChannelId() {
        return nvrChannelId;
    }

    public void setNvrChannelId(int nvrChannelId) {
        this.nvrChannelId = nvrChannelId;
    }

    public int getNvrChannelStatus() {
        return nvrChannelStatus;
    }

    public void setNvrChannelStatus(int nvrChannelStatus) {
        this.nvrChannelStatus = nvrChannelStatus;
    }

    public int getNvrChannelType() {
        return nvrChannelType;
    }

    public void setNvrChannelType(int nvrChannelType) {
        this.nvrChannelType = nvrChannelType;
    }

    public int getNvrMaxChannelNum() {
        return nvrMaxChannelNum;
    }

    public void setNvrMaxChannelNum(int nvrMaxChannelNum) {
        this.nvrMaxChannelNum = nvrMaxChannelNum;
    }

    public int getOta() {
        return ota;
    }

    public void setOta(int ota) {
        this.ota = ota;
    }

    public int getOvf() {
        return ovf;
    }

    public void setOvf(int ovf) {
        this.ovf = ovf;
    }

    public int getPcr() {
        return pcr;
    }

    public void setPcr(int pcr) {
        this.pcr = pcr;
    }

    public int getPdt() {
        return pdt;
    }

    public void setPdt(int pdt) {
        this.pdt = pdt;
    }

    public int getPet() {
        return pet;
    }

    public void setPet(int pet) {
        this.pet = pet;
    }

    public int getPfp() {
        return pfp;
    }

    public void setPfp(int pfp) {
        this.pfp = pfp;
    }

    public int getPfv() {
        return pfv;
    }

    public void setPfv(int pfv) {
        this.pfv = pfv;
    }

    public int getPms() {
        return pms;
    }

    public void setPms(int pms) {
        this.pms = pms;
    }

    public int getPtc() {
        return ptc;
    }

    public void setPtc(int ptc) {
        this.ptc = ptc;
    }

    public int getPtf() {
        return ptf;
    }

    public void setPtf(int ptf) {
        this.ptf = ptf;
    }

    public int getPtr() {
        return ptr;
    }

    public void setPtr(int ptr) {
        this.ptr = ptr;
    }

    public int getRae() {
        return rae;
    }

    public void setRae(int rae) {
        this.rae = rae;
    }

    public int getRbt() {
        return rbt;
    }

    public void setRbt(int rbt) {
        this.rbt = rbt;
    }

    public int getRel() {
        return rel;
    }

    public void setRel(int rel) {
        this.rel = rel;
    }

    public int getRgb() {
        return rgb;
    }

    public void setRgb(int rgb) {
        this.rgb = rgb;
    }

    public int getRly() {
        return rly;
    }

    public void setRly(int rly) {
        this.rly = rly;
    }

    public int getRng() {
        return rng;
    }

    public void setRng(int rng) {
        this.rng = rng;
    }

    public int getSap() {
        return sap;
    }

    public void setSap(int sap) {
        this.sap = sap;
    }

    public int getSd() {
        return sd;
    }

    public void setSd(int sd) {
        this.sd = sd;
    }

    public int getSen() {
        return sen;
    }

    public void setSen(int sen) {
        this.sen = sen;
    }

    public int getSir() {
        return sir;
    }

    public void setSir(int sir) {
        this.sir = sir;
    }

    public int getSla() {
        return sla;
    }

    public void setSla(int sla) {
        this.sla = sla;
    }

    public int getSleep() {
        return sleep;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public int getSlp() {
        return slp;
    }

    public void setSlp(int slp) {
        this.slp = slp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSvc() {
        return svc;
    }

    public void setSvc(int svc) {
        this.svc = svc;
    }

    public int getSwi() {
        return swi;
    }

    public void setSwi(int swi) {
        this.swi = swi;
    }

    public int getTmpr() {
        return tmpr;
    }

    public void setTmpr(int tmpr) {
        this.tmpr = tmpr;
    }

    public int getTmz() {
        return tmz;
    }

    public void setTmz(int tmz) {
        this.tmz = tmz;
    }

    public int getVec() {
        return vec;
    }

    public void setVec(int vec) {
        this.vec = vec;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public int getVst() {
        return vst;
    }

    public void setVst(int vst) {
        this.vst = vst;
    }

    public int getVtk() {
        return vtk;
    }

    public void setVtk(int vtk) {
        this.vtk = vtk;
    }

    public int getPtz() {
        return ptz;
    }

    public void setPtz(int ptz) {
        this.ptz = ptz;
    }

    public int getPir() {
        return pir;
    }

    public void setPir(int pir) {
        this.pir = pir;
    }

    public int getMtn() {
        return mtn;
    }

    public void setMtn(int mtn) {
        this.mtn = mtn;
    }

    public int getTpa() {
        return tpa;
    }

    public void setTpa(int tpa) {
        this.tpa = tpa;
    }

    public int getLbr() {
        return lbr;
    }

    public void setLbr(int lbr) {
        this.lbr = lbr;
    }

    public int getHms() {
        return hms;
    }

    public void setHms(int hms) {
        this.hms = hms;
    }

    public int getMbl() {
        return mbl;
    }

    public void setMbl(int mbl) {
        this.mbl = mbl;
    }

    public int getWbl() {
        return wbl;
    }

    public void setWbl(int wbl) {
        this.wbl = wbl;
    }

    public int getRds() {
        return rds;
    }

    public void setRds(int rds) {
        this.rds = rds;
    }

    public int getPwm() {
        return pwm;
    }

    public void setPwm(int pwm) {
        this.pwm = pwm;
    }

    public int getPws() {
        return pws;
    }

    public void setPws(int pws) {
        this.pws = pws;
    }

    public int getSvl() {
        return svl;
    }

    public void setSvl(int svl) {
        this.svl = svl;
    }

    public int getDsr() {
        return dsr;
    }

    public void setDsr(int dsr) {
        this.dsr = dsr;
    }

    public int getDlr() {
        return dlr;
    }

    public void setDlr(int dlr) {
        this.dlr = dlr;
    }

    public int getCrp() {
        return crp;
    }

    public void setCrp(int crp) {
        this.crp = crp;
    }

    public int getRot() {
        return rot;
    }

    public void setRot(int rot) {
        this.rot = rot;
    }

    public int getPbs() {
        return pbs;
    }

    public void setPbs(int pbs) {
        this.pbs = pbs;
    }

    public int getFcm() {
        return fcm;
    }

    public void setFcm(int fcm) {
        this.fcm = fcm;
    }

    public int getAjs() {
        return ajs;
    }

    public void setAjs(int ajs) {
        this.ajs = ajs;
    }

    public int getRwm() {
        return rwm;
    }

    public void setRwm(int rwm) {
        this.rwm = rwm;
    }

    public int getSvt() {
        return svt;
    }

    public void setSvt(int svt) {
        this.svt = svt;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public int getEcs() {
        return ecs;
    }

    public void setEcs(int ecs) {
        this.ecs = ecs;
    }

    public int getLem() {
        return lem;
    }

    public void setLem(int lem) {
        this.lem = lem;
    }

    public int getNst() {
        return nst;
    }

    public void setNst(int nst) {
        this.nst = nst;
    }

    public int getTha() {
        return tha;
    }

    public void setTha(int tha) {
        this.tha = tha;
    }

    public int getTtc() {
        return ttc;
    }

    public void setTtc(int ttc) {
        this.ttc = ttc;
    }

    public int getHts() {
        return hts;
    }

    public void setHts(int hts) {
        this.hts = hts;
    }

    public long getCloudEndTime() {
        return cloudEndTime;
    }

    /**
     * Stores the value as given; no check that it lies after any other time.
     */
    public void setCloudEndTime(long cloudEndTime) {
        this.cloudEndTime = cloudEndTime;
    }

    /**
     * Returns the privacyStatus field unchanged; false on a fresh instance.
     */
    public boolean getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(boolean privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public String getNvrChannelName() {
        return nvrChannelName;
    }

    public void setNvrChannelName(String nvrChannelName) {
        this.nvrChannelName = nvrChannelName;
    }

    public int getGal() {
        return gal;
    }

    public void setGal(int gal) {
        this.gal = gal;
    }

    public int getIdt() {
        return idt;
    }

    public void setIdt(int idt) {
        this.idt = idt;
    }

    public String getNvrUUID() {
        return nvrUUID;
    }

    public void setNvrUUID(String nvrUUID) {
        this.nvrUUID = nvrUUID;
    }

    public long getHistoryEventEnable() {
        return historyEventEnable;
    }

    public void setHistoryEventEnable(long historyEventEnable) {
        this.historyEventEnable = historyEventEnable;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isAsFriend() {
        return asFriend;
    }

    public void setAsFriend(boolean asFriend) {
        this.asFriend = asFriend;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public boolean isAllowControl() {
        return allowControl;
    }

    public void setAllowControl(boolean allowControl) {
        this.allowControl = allowControl;
    }

    public boolean isLowPowerDevice() {
        return lowPowerDevice;
    }

    public void setLowPowerDevice(boolean lowPowerDevice) {
        this.lowPowerDevice = lowPowerDevice;
    }

    public boolean isWireDevice() {
        return wireDevice;
    }

    public void setWireDevice(boolean wireDevice) {
        this.wireDevice = wireDevice;
    }

    public boolean isCloudExperience() {
        return cloudExperience;
    }

    public void setCloudExperience(boolean cloudExperience) {
        this.cloudExperience = cloudExperience;
    }

    public boolean isAdType() {
        return adType;
    }

    public void setAdType(boolean adType) {
        this.adType = adType;
    }

    public boolean isNvrExpand() {
        return nvrExpand;
    }

    public void setNvrExpand(boolean nvrExpand) {
        this.nvrExpand = nvrExpand;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Overrides the true default; nothing in this class reads the flag.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public DeviceParams getDeviceParams() {
        return deviceParams;
    }

    /**
     * Stores the given reference; passing null clears it.
     */
    public void setDeviceParams(DeviceParams deviceParams) {
        this.deviceParams = deviceParams;
    }

    /**
     * Returns the list itself, not a copy, so adding or removing entries changes this record; may
     * return null.
     */
    public List<CameraInfo> getNvrChannelList() {
        return nvrChannelList;
    }

    /**
     * Keeps the caller's list by reference, so later edits by the caller show up here.
     */
    public void setNvrChannelList(List<CameraInfo> nvrChannelList) {
        this.nvrChannelList = nvrChannelList;
    }

    /**
     * Returns the live list, or null if neither addChimeSub nor the setter has run.
     */
    public List<CameraInfo> getChimeSubList() {
        return chimeSubList;
    }

    /**
     * A list set here is the one addChimeSub appends to, so it must accept add; an unmodifiable
     * list would make addChimeSub throw UnsupportedOperationException.
     */
    public void setChimeSubList(List<CameraInfo> chimeSubList) {
        this.chimeSubList = chimeSubList;
    }
    /**
     * A public field with no accessors, separate from check/isCheck; it defaults to false and is
     * copied by clone like any other field.
     */
    public boolean isChecked;

    /**
     * Example: iotType 2 gives true, 0 gives false, -1 gives false.
     */
    public boolean isIot() {
        return iotType > 0;
    }

    /**
     * Compares the inherited type id with 9 exactly; since devTypeID defaults to 0, a record whose
     * type was never set is not a chime.
     */
    public boolean isChime() {
        return getDevTypeID() == 9;
    }

    /**
     * Same effect as setSleep(code): writes the sleep field with no range check.
     */
    public void setSleepModeByCode(int code) {
        this.sleep = code;
    }

    /**
     * Appends in call order; null arguments and repeated entries are kept as given, so the same
     * record added twice appears twice.
     */
    public void addChimeSub(CameraInfo cameraInfo) {
        // Creating the list here lets callers add without calling setChimeSubList first; a list
        // already set through that setter is reused instead.
        if (chimeSubList == null) {
            chimeSubList = new ArrayList<>();
        }
        chimeSubList.add(cameraInfo);
    }

    /**
     * Object.clone copies each field's value, so primitives are duplicated, but nvrChannelList,
     * chimeSubList and deviceParams point to the same objects in both copies. Adding a chime sub
     * to one copy then shows in the other if the list already existed; if chimeSubList was null
     * when cloned, each copy's first addChimeSub creates its own list.
     */
    @Override
    public CameraInfo clone() {
        try {
            return (CameraInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here; wrapping the
            // checked exception in AssertionError keeps it out of the method signature.
            throw new AssertionError(e);
        }
    }
}
