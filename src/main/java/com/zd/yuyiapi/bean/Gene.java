/*
 * Mutable holder for one person's screening record: identity strings, pregnancy details, obstetric
 * history counts, treatment entries, screening results, risk values and a free-text remark. Each
 * field is reached only through a plain getter and setter pair. None of them validates or converts
 * anything, and toString renders the whole record. Unlike the other beans it neither extends
 * Entity nor implements Serializable, so Java serialization cannot write it as it stands.
 */
package com.zd.yuyiapi.bean;

public class Gene {
    /**
     * These strings stay null until set; toString then prints null between the quotes.
     */
    private String name;
    private int age;
    private String phone;
    private String idcard;

    /**
     * menstruation is a long and weight a float, so their setters take exactly those types; ivf is
     * an int rather than a boolean, so any integer is accepted.
     */
    private int gestation;//孕周
    private long menstruation;//末次月经
    private float weight;//体重
    private int ivf;//是否为辅助生育

    /**
     * All counts start at 0, so a count that was never set reads the same as a recorded zero.
     */
    private int pregnant;//怀孕次数
    private int childbirth;//分娩次数
    private int people_stream;//人流次数
    private int natural_abortion; //自然流产次数
    private int delivery;//正产
    private int caesarean_section;//剖腹产
    private int exfetation;//宫外孕
    private int hydatidiform_mole;//葡萄胎
    private int stillbirth;//死产
    private int dead_birth; //死胎
    private int neonatal_death;//新生儿死亡
    private int oaf;//开放性神经管缺陷
    private int chromosome_abnormality;//染色体异常
    /**
     * These two are long while their neighbours are int, so their setters need long arguments.
     */
    private long homologous_transfusion;//同源输血
    private long immunotherapy;//免疫治疗
    private int transplantation;//移植
    private int stem_cells;//干细胞治疗
    private int b_scan;//B超检查所见

    /**
     * The report is held only as an integer, with no text.
     */
    private int screening;//筛查报告

    /**
     * Whole ints, so no fractional part is kept; the class computes none of them, and risk is
     * stored apart from the six component values below.
     */
    private int risk;//风险值
    private int trisomy21;//21-三体综合征风险值
    private int trisomy18;//18-三体综合征风险值
    private int ntd;//神经管缺陷风险值
    private int agel;//年龄风险值
    private int gravida;//孕次风险值
    private int husband;//丈夫风险值

    /**
     * Like the identity strings, this is null until set.
     */
    private String remark;//备注

    /**
     * Each accessor pair reads or writes its field directly, with no copying, trimming or range
     * check, so getName returns whatever reference was last passed to setName.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getGestation() {
        return gestation;
    }

    public void setGestation(int gestation) {
        this.gestation = gestation;
    }

    /**
     * Returned exactly as stored, with no unit conversion.
     */
    public long getMenstruation() {
        return menstruation;
    }

    public void setMenstruation(long menstruation) {
        this.menstruation = menstruation;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * The raw int comes back as given, so readers must use the same integer coding the writer
     * chose.
     */
    public int getIvf() {
        return ivf;
    }

    public void setIvf(int ivf) {
        this.ivf = ivf;
    }

    public int getPregnant() {
        return pregnant;
    }

    /**
     * There is no lower bound: setPregnant(-1) stores -1.
     */
    public void setPregnant(int pregnant) {
        this.pregnant = pregnant;
    }

    public int getChildbirth() {
        return childbirth;
    }

    public void setChildbirth(int childbirth) {
        this.childbirth = childbirth;
    }

    public int getPeople_stream() {
        return people_stream;
    }

    public void setPeople_stream(int people_stream) {
        this.people_stream = people_stream;
    }

    public int getNatural_abortion() {
        return natural_abortion;
    }

    public void setNatural_abortion(int natural_abortion) {
        this.natural_abortion = natural_abortion;
    }

    public int getDelivery() {
        return delivery;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }

    public int getCaesarean_section() {
        return caesarean_section;
    }

    public void setCaesarean_section(int caesarean_section) {
        this.caesarean_section = caesarean_section;
    }

    public int getExfetation() {
        return exfetation;
    }

    public void setExfetation(int exfetation) {
        this.exfetation = exfetation;
    }

    public int getHydatidiform_mole() {
        return hydatidiform_mole;
    }

    public void setHydatidiform_mole(int hydatidiform_mole) {
        this.hydatidiform_mole = hydatidiform_mole;
    }

    public int getStillbirth() {
        return stillbirth;
    }

    public void setStillbirth(int stillbirth) {
        this.stillbirth = stillbirth;
    }

    public int getDead_birth() {
        return dead_birth;
    }

    public void setDead_birth(int dead_birth) {
        this.dead_birth = dead_birth;
    }

    public int getNeonatal_death() {
        return neonatal_death;
    }

    public void setNeonatal_death(int neonatal_death) {
        this.neonatal_death = neonatal_death;
    }

    public int getOaf() {
        return oaf;
    }

    public void setOaf(int oaf) {
        this.oaf = oaf;
    }

    public int getChromosome_abnormality() {
        return chromosome_abnormality;
    }

    public void setChromosome_abnormality(int chromosome_abnormality) {
        this.chromosome_abnormality = chromosome_abnormality;
    }

    /**
     * These remark accessors sit among the history accessors, out of declaration order, and they
     * behave like every other pair.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The long is returned unchanged and never narrowed to int.
     */
    public long getHomologous_transfusion() {
        return homologous_transfusion;
    }

    public void setHomologous_transfusion(long homologous_transfusion) {
        this.homologous_transfusion = homologous_transfusion;
    }

    public long getImmunotherapy() {
        return immunotherapy;
    }

    public void setImmunotherapy(long immunotherapy) {
        this.immunotherapy = immunotherapy;
    }

    public int getTransplantation() {
        return transplantation;
    }

    public void setTransplantation(int transplantation) {
        this.transplantation = transplantation;
    }

    public int getStem_cells() {
        return stem_cells;
    }

    public void setStem_cells(int stem_cells) {
        this.stem_cells = stem_cells;
    }

    public int getB_scan() {
        return b_scan;
    }

    public void setB_scan(int b_scan) {
        this.b_scan = b_scan;
    }

    public int getScreening() {
        return screening;
    }

    public void setScreening(int screening) {
        this.screening = screening;
    }

    /**
     * Returns only the stored value; it is not derived from trisomy21, trisomy18, ntd, agel,
     * gravida or husband.
     */
    public int getRisk() {
        return risk;
    }

    public void setRisk(int risk) {
        this.risk = risk;
    }

    public int getTrisomy21() {
        return trisomy21;
    }

    public void setTrisomy21(int trisomy21) {
        this.trisomy21 = trisomy21;
    }

    public int getTrisomy18() {
        return trisomy18;
    }

    public void setTrisomy18(int trisomy18) {
        this.trisomy18 = trisomy18;
    }

    public int getNtd() {
        return ntd;
    }

    public void setNtd(int ntd) {
        this.ntd = ntd;
    }

    public int getAgel() {
        return agel;
    }

    public void setAgel(int agel) {
        this.agel = agel;
    }

    public int getGravida() {
        return gravida;
    }

    public void setGravida(int gravida) {
        this.gravida = gravida;
    }

    public int getHusband() {
        return husband;
    }

    public void setHusband(int husband) {
        this.husband = husband;
    }

    /**
     * Prints every field in declaration order, except that remark follows chromosome_abnormality.
     * Identity values appear in full, so a phone of "123" shows as phone='123'.
     */
    @Override
    public String toString() {
        return "Gene{" +
                "name='" + name + '\'' +
                ", age=" + age +
                ", phone='" + phone + '\'' +
                ", idcard='" + idcard + '\'' +
                ", gestation=" + gestation +
                ", menstruation=" + menstruation +
                ", weight=" + weight +
                ", ivf=" + ivf +
                ", pregnant=" + pregnant +
                ", childbirth=" + childbirth +
                ", people_stream=" + people_stream +
                ", natural_abortion=" + natural_abortion +
                ", delivery=" + delivery +
                ", caesarean_section=" + caesarean_section +
                ", exfetation=" + exfetation +
                ", hydatidiform_mole=" + hydatidiform_mole +
                ", stillbirth=" + stillbirth +
                ", dead_birth=" + dead_birth +
                ", neonatal_death=" + neonatal_death +
                ", oaf=" + oaf +
                ", chromosome_abnormality=" + chromosome_abnormality +
                ", remark='" + remark + '\'' +
                ", homologous_transfusion=" + homologous_transfusion +
                ", immunotherapy=" + immunotherapy +
                ", transplantation=" + transplantation +
                ", stem_cells=" + stem_cells +
                ", b_scan=" + b_scan +
                ", screening=" + screening +
                ", risk=" + risk +
                ", trisomy21=" + trisomy21 +
                ", trisomy18=" + trisomy18 +
                ", ntd=" + ntd +
                ", agel=" + agel +
                ", gravida=" + gravida +
                ", husband=" + husband +
                '}';
    }
}
