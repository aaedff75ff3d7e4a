package servers;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * The SFTP server of the app's backup, CSV upload and download (Apache MINA SSHD) on 127.0.0.1:
 * one account (user, password) whose home is the given folder.
 * Run: mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=servers.SftpServer -Dexec.args="2222 target/sftp"
 */
public class SftpServer {

    public static SshServer start(int port, File home, final String user, final String password) throws IOException {
        home.mkdirs();
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(port);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(home.getParentFile(), "hostkey.ser").toPath()));
        sshd.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(home.getAbsoluteFile().toPath()));
        sshd.start();
        return sshd;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 2222;
        File home = new File(args.length > 1 ? args[1] : "target/sftp");
        // the accounts the app's SFTP code logs in with
        start(port, new File(home, "sftp_user"), "sftp_user", "PASSWORD_PLACEHOLDER");
        System.out.println("SFTP on 127.0.0.1:" + port + ", home " + home.getAbsolutePath());
        Thread.currentThread().join();
    }
}
