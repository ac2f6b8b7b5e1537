/*
 * Host stand-in's start (no host class of this name): adds and lists DR sites.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.security.sdk.service.IBizScopeManager;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.site.sdk.service.ISiteService;
import com.huawei.ism.drm.site.service.SiteService;
import com.huawei.lego.core.sdk.common.ServiceLocator;

/**
 * {@code site add <id> <name> <type> [ip] [port]} stores a site (type 0 = local); {@code site list} lists them.
 */
public class SiteCommand implements HostCommand {
    @Override
    public String name() {
        return "site";
    }

    @Override
    public String usage() {
        return "site add <id> <name> <type> [ip] [port] | site list - stores a DR site (type 0 = local) / lists the sites";
    }

    @Override
    public String run(Host host, String[] args) {
        if (args.length >= 4 && "add".equals(args[0])) {
            Site site = new Site();
            site.setSiteId(args[1]);
            site.setName(args[2]);
            site.setSiteType(Integer.parseInt(args[3]));
            if (args.length > 4) {
                site.setIpAddress(args[4]);
            }
            if (args.length > 5) {
                site.setPort(Integer.parseInt(args[5]));
            }
            ((SiteService) ServiceLocator.getInstance().getService(ISiteService.class)).saveSite(site);
            // the operator who adds a site has it in his scope
            ServiceLocator.getInstance().getService(IBizScopeManager.class).grantUserObject(Host.OPERATOR_ID, site.getSiteId());
            return "site " + site.getSiteId() + " added";
        }
        if (args.length == 1 && "list".equals(args[0])) {
            StringBuilder sb = new StringBuilder();
            for (Object o : CommonDAOLocator.getBaseDao().find("from Site")) {
                Site site = (Site) o;
                sb.append(site.getSiteId()).append(' ').append(site.getName()).append(" type=").append(site.getSiteType())
                    .append('\n');
            }
            return sb.toString().trim();
        }
        return usage();
    }
}
