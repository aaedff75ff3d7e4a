package servers;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * The SFTP server of the app's backup, CSV upload and download (Apache MINA SSHD) on 127.0.0.1:
 * the given accounts, each with its own home folder.
 * Run: mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=servers.SftpServer -Dexec.args="2222 target/sftp farm-sftp"
 */
public class SftpServer {

    /** Accounts as user, password pairs; each user's home is the folder root/user. */
    public static SshServer start(int port, File root, String... accounts) throws IOException {
        final java.util.Map<String, String> passwords = new java.util.HashMap<String, String>();
        for (int i = 0; i + 1 < accounts.length; i += 2) {
            passwords.put(accounts[i], accounts[i + 1]);
            new File(root, accounts[i]).mkdirs();
        }
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(port);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(root, "hostkey.ser").toPath()));
        sshd.setPasswordAuthenticator((u, p, session) -> p != null && p.equals(passwords.get(u)));
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        VirtualFileSystemFactory homes = new VirtualFileSystemFactory(root.getAbsoluteFile().toPath());
        for (String user : passwords.keySet()) {
            homes.setUserHomeDir(user, new File(root, user).getAbsoluteFile().toPath());
        }
        sshd.setFileSystemFactory(homes);
        sshd.start();
        return sshd;
    }

    /** The server's line in OpenSSH known_hosts form, which the app's SFTP code checks the server against. */
    public static String knownHost(SshServer sshd) throws Exception {
        return "[127.0.0.1]:" + sshd.getPort() + " "
                + PublicKeyEntry.toString(sshd.getKeyPairProvider().loadKeys(null).iterator().next().getPublic());
    }

    /** Writes the server's line to the app's known_hosts file (in filesDir), as the app's owner does. */
    public static void trust(SshServer sshd, File filesDir) throws Exception {
        java.nio.file.Files.write(new File(filesDir, "known_hosts").toPath(), (knownHost(sshd) + "\n").getBytes("UTF-8"));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 2222;
        File home = new File(args.length > 1 ? args[1] : "target/sftp");
        // the accounts the app's SFTP code logs in with (DBServiceXML, Service_UploadBackUpDb, Service_UploadCSV),
        // each with the password of the app's setting sftp_password
        String password = args.length > 2 ? args[2] : "farm-sftp";
        SshServer sshd = start(port, home, "sftp_user", password, "YOUR_SFTP_USERNAME", password, "sftpuser", password);
        System.out.println("SFTP on 127.0.0.1:" + port + ", home " + home.getAbsolutePath());
        System.out.println("the app's files/known_hosts takes: " + knownHost(sshd));
        Thread.currentThread().join();
    }
}
