/*
 * Keeps rule files under one lazily resolved "acl" directory: a shared "comm" subdirectory of
 * generated bypass rules, and one "game/<gameId>" subdirectory per game. writeCommAcl rebuilds the
 * comm rule file from domain and IP lists, prepareGameDir empties or creates a game's directory,
 * and getLatestGameFile and getGameAclPath locate files inside it. Rule versions are kept in
 * BoosterRepository's cache under the key "acl_" plus the game id, not on disk.
 */
package com.zenlelix.rocket.brirorex.acl;

import com.zenlelix.rocket.brirorex.BriroRex;
import com.zenlelix.rocket.brirorex.booster.BoosterRepository;
import com.zenlelix.rocket.brirorex.config.BriroRexConfig;
import com.zenlelix.rocket.brirorex.utils.BoosterUtils;

import i.e0.c;
import i.z.d;

import java.io.File;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AclManager {
    
    public static final AclManager INSTANCE = new AclManager();
    
    /**
     * The value is computed on the first getAclDir call and reused after that; the provider also
     * creates the directory, so every path built from it has an existing root.
     */
    private static final Lazy aclDirLazy = LazyKt.lazy(AclDirProvider.INSTANCE);
    
    private AclManager() {
    }
    
    private final String getAclDir() {
        return (String) aclDirLazy.getValue();
    }
    
    /**
     * Returns comm/comm.acl under the acl directory after rewriting it: one
     * "DOMAIN,<domain>,DIRECT" line per domain, then one "IP-CIDR,<ip>/32,DIRECT" line per IP,
     * each in list order.
     */
    public final String writeCommAcl(List<String> bypassDomainList, List<String> bypassIpList) {
        String commDir = getAclDir() + File.separator + "comm";
        File file = new File(commDir);
        if (file.exists()) {
            // listFiles returns null for a non-directory or on an I/O error, and that case skips
            // the cleanup; otherwise only files directly inside comm are deleted.
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    child.delete();
                }
            }
        }
        file.mkdirs();
        String aclPath = commDir + File.separator + "comm.acl";
        File aclFile = new File(aclPath);
        BoosterUtils.INSTANCE.createFileByDeleteOldFile(aclFile);
        for (String domain : bypassDomainList) {
            String line = "DOMAIN," + domain + ",DIRECT\n";
            c.a(aclFile, line, null, 2, null);
        }
        for (String ip : bypassIpList) {
            String line = "IP-CIDR," + ip + "/32,DIRECT\n";
            c.a(aclFile, line, null, 2, null);
        }
        return aclPath;
    }
    
    /**
     * If the game directory exists, only the entries directly inside it are deleted and the
     * directory is kept; otherwise it is created together with any missing parents.
     */
    public final void prepareGameDir(long gameId) {
        String gameDir = getAclDir() + File.separator + "game" + File.separator + gameId;
        File file = new File(gameDir);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    child.delete();
                }
                return;
            }
            return;
        }
        file.mkdirs();
    }
    
    public final void saveAclVersion(long gameId, String version) {
        // For game 42 the key is "acl_42"; getAclVersion reads the same key back.
        BoosterRepository.INSTANCE.putCachedValue("acl_" + gameId, version);
    }

    // Builds the "acl" directory under the no-backup files dir and creates it if missing
    static final class AclDirProvider extends Lambda<String> implements Function0<String> {
        public static final AclDirProvider INSTANCE = new AclDirProvider();
        
        AclDirProvider() {
            // Zero is the arity passed to Lambda, matching Function0's no-argument invoke.
            super(0);
        }
        
        @Override
        public final String invoke() {
            StringBuilder sb = new StringBuilder();
            BriroRex briroRex = BriroRex.INSTANCE;
            BriroRexConfig config = briroRex.getConfig();
            File file = config != null ? config.getNoBackupFilesDir() : null;
            sb.append(file != null ? file.getAbsolutePath() : null);
            sb.append(File.separator);
            sb.append("acl");
            String dirPath = sb.toString();
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Returns the absolute form so callers get a full path even when the built string is
            // relative.
            return dir.getAbsolutePath();
        }
    }
    
    /**
     * Returns null when the game directory is missing or listFiles returns null; otherwise returns
     * d.f applied to the directory listing.
     */
    public final File getLatestGameFile(long gameId) {
        String gameDir = getAclDir() + File.separator + "game" + File.separator + gameId;
        File file = new File(gameDir);
        if (!file.exists()) {
            return null;
        }
        File[] files = file.listFiles();
        if (files != null) {
            return d.f(files);
        }
        return null;
    }
    
    /**
     * Builds the path only and creates or checks nothing; game 42 gives <aclDir>/game/42/game.acl.
     */
    public final String getGameAclPath(long gameId) {
        String gameDir = getAclDir() + File.separator + "game" + File.separator + gameId;
        return gameDir + File.separator + "game.acl";
    }
    
    public final String getAclVersion(long gameId) {
        // Reads the value stored by saveAclVersion under the same "acl_<gameId>" key.
        return BoosterRepository.INSTANCE.getCachedValue("acl_" + gameId);
    }
}
