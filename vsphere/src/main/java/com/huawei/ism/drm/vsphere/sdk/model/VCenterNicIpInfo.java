/*
 * Holds the IP settings of one network adapter and decides whether settings read from a guest
 * match configured ones. isEquals splits the check by IP version into isIpv4Equal and isIpv6Equal.
 * These rely on static helpers that treat null and blank as equal, ignore surrounding spaces, and
 * compare IPv6 literals by the address they denote rather than by their text. The remaining
 * methods are plain accessors.
 */
package com.huawei.ism.drm.vsphere.sdk.model;

import com.huawei.lego.cbb.network.sdk.model.IPv6Address;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * IP settings of one VM network adapter: the IPv4 and IPv6 settings a recovery plan asks for, or
 * those read back from the guest.
 */
public class VCenterNicIpInfo {

    private String nicName;

    private String nicMac;

    /**
     * When false, isEquals ignores every IPv4 field on both sides; openIp6 does the same for IPv6.
     */
    private boolean openIp4;

    private boolean dhcpEnabled4;

    private boolean autoDns4;

    private String ip;

    private String netmask;

    private String gateway;

    private String preferredDns;

    private String alternateDns;

    private boolean openIp6;

    private boolean dhcpEnabled6;

    private boolean autoDns6;

    /**
     * Starts empty, so the IPv6 comparison loop runs without a prior set call.
     */
    private List<IPv6Address> ipv6List = new ArrayList<IPv6Address>();

    /**
     * In a guest read this may be a comma-separated list; containsIpv6 splits it.
     */
    private String gateway6;

    private String preferredDns6;

    private String alternateDns6;

    /**
     * Whether the settings read from the guest (cur) match these configured settings, for each IP
     * version that is switched on here. With DHCP only the DHCP flag counts (the guest read gives
     * no IPv6 DHCP flag); with automatic DNS the DNS servers do not count. The guest may have more
     * IPv6 addresses and gateways than configured.
     */
    public boolean isEquals(VCenterNicIpInfo cur) {
        // A null argument is never a match, even when both IP versions are off; with both off, any
        // non-null argument matches.
        if (null == cur) {
            return false;
        }
        // Only this object's open flags are read, so a version switched off here matches whatever
        // the guest reports.
        return (!openIp4 || isIpv4Equal(cur)) && (!openIp6 || isIpv6Equal(cur));
    }

    private boolean isIpv4Equal(VCenterNicIpInfo cur) {
        // If either side uses DHCP, the flags alone decide: configured DHCP against a static guest
        // gives false, and DHCP on both sides gives true whatever the addresses are.
        if (dhcpEnabled4 || cur.dhcpEnabled4) {
            return dhcpEnabled4 == cur.dhcpEnabled4;
        }
        return same(ip, cur.ip) && same(netmask, cur.netmask) && same(gateway, cur.gateway)
            && (autoDns4 || same(preferredDns, cur.preferredDns) && same(alternateDns, cur.alternateDns));
    }

    private boolean isIpv6Equal(VCenterNicIpInfo cur) {
        // Only the configured DHCP flag is read here. Each configured address must appear in the
        // guest list, while extra guest addresses are ignored, and an empty configured list
        // passes.
        if (!dhcpEnabled6) {
            for (IPv6Address address : ipv6List) {
                if (!containsAddress(cur.ipv6List, address)) {
                    return false;
                }
            }
            // A blank configured gateway skips the check. Configured "fe80::1" matches a guest
            // value of "fe80::2,FE80:0:0:0:0:0:0:1" through the second item.
            if (!isEmpty(gateway6) && !containsIpv6(cur.gateway6, gateway6)) {
                return false;
            }
        }
        // Unlike IPv4, the DNS servers are compared even under DHCP unless automatic DNS is on
        // here.
        return autoDns6 || sameIpv6(preferredDns6, cur.preferredDns6) && sameIpv6(alternateDns6, cur.alternateDns6);
    }

    private static boolean containsAddress(List<IPv6Address> list, IPv6Address address) {
        for (IPv6Address item : list) {
            // The address is compared by its meaning and the prefix as trimmed text, so "64" and "
            // 64" match.
            if (sameIpv6(item.getAddress(), address.getAddress()) && same(item.getPrefix(), address.getPrefix())) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsIpv6(String commaList, String address) {
        // A blank guest list contains nothing, so a configured gateway then fails to match.
        if (isEmpty(commaList)) {
            return false;
        }
        // The items are not trimmed here; sameIpv6 trims each one.
        for (String item : commaList.split(",")) {
            if (sameIpv6(item, address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty and null count as equal.
     */
    private static boolean same(String a, String b) {
        // Comparison is case-sensitive: null against "  " is equal, but "a" against "A" is not.
        return (null == a ? "" : a.trim()).equals(null == b ? "" : b.trim());
    }

    /**
     * Compares two IPv6 literals in any notation (full or compressed).
     */
    private static boolean sameIpv6(String a, String b) {
        // Blank values skip parsing, because InetAddress.getByName treats an empty host as the
        // loopback address; two blanks match and one blank never does.
        if (isEmpty(a) || isEmpty(b)) {
            return same(a, b);
        }
        try {
            // For a literal address getByName only parses it, so "::1" equals "0:0:0:0:0:0:0:1"; a
            // string that is not a literal may trigger a name lookup.
            return InetAddress.getByName(a.trim()).equals(InetAddress.getByName(b.trim()));
        } catch (UnknownHostException e) {
            // If either value cannot be resolved, the trimmed texts are compared ignoring case.
            return a.trim().equalsIgnoreCase(b.trim());
        }
    }

    /**
     * A string of only spaces counts as empty.
     */
    private static boolean isEmpty(String value) {
        return null == value || value.trim().isEmpty();
    }

    public String getNicName() {
        return nicName;
    }

    public void setNicName(String nicName) {
        this.nicName = nicName;
    }

    public void setNicMac(String nicMac) {
        this.nicMac = nicMac;
    }

    public boolean isOpenIp4() {
        return openIp4;
    }

    public void setOpenIp4(boolean openIp4) {
        this.openIp4 = openIp4;
    }

    public boolean isDhcpEnabled4() {
        return dhcpEnabled4;
    }

    public void setDhcpEnabled4(boolean dhcpEnabled4) {
        this.dhcpEnabled4 = dhcpEnabled4;
    }

    public boolean isAutoDns4() {
        return autoDns4;
    }

    public void setAutoDns4(boolean autoDns4) {
        this.autoDns4 = autoDns4;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getPreferredDns() {
        return preferredDns;
    }

    public void setPreferredDns(String preferredDns) {
        this.preferredDns = preferredDns;
    }

    public String getAlternateDns() {
        return alternateDns;
    }

    public void setAlternateDns(String alternateDns) {
        this.alternateDns = alternateDns;
    }

    public boolean isOpenIp6() {
        return openIp6;
    }

    public void setOpenIp6(boolean openIp6) {
        this.openIp6 = openIp6;
    }

    public boolean isDhcpEnabled6() {
        return dhcpEnabled6;
    }

    public void setDhcpEnabled6(boolean dhcpEnabled6) {
        this.dhcpEnabled6 = dhcpEnabled6;
    }

    public boolean isAutoDns6() {
        return autoDns6;
    }

    public void setAutoDns6(boolean autoDns6) {
        this.autoDns6 = autoDns6;
    }

    public List<IPv6Address> getIpv6List() {
        return ipv6List;
    }

    public void setIpv6List(List<IPv6Address> ipv6List) {
        this.ipv6List = ipv6List;
    }

    public String getGateway6() {
        return gateway6;
    }

    public void setGateway6(String gateway6) {
        this.gateway6 = gateway6;
    }

    public String getPreferredDns6() {
        return preferredDns6;
    }

    public void setPreferredDns6(String preferredDns6) {
        this.preferredDns6 = preferredDns6;
    }

    public String getAlternateDns6() {
        return alternateDns6;
    }

    public void setAlternateDns6(String alternateDns6) {
        this.alternateDns6 = alternateDns6;
    }
}
