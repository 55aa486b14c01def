package unnamed;

/** A partner's premium offer for the watches it makes (remote config "facer_partner_offers"). */
public final class PartnerOffer {
    public String partnerId;
    public String name;
    public String premiumMonthlySku;
    public String yearlyMonthlySku;
}
