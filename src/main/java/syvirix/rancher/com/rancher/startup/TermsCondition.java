/*
 * Shows a license-and-terms screen and routes the user by their answer. On creation it inflates
 * its layout, fills a text view with a fixed agreement text and wires two buttons. Agreeing opens
 * the welcome screen and closes this one. Declining ends the whole process. Pressing back starts a
 * fresh copy of this same screen, so the user cannot step back past the terms without answering.
 */
package syvirix.rancher.com.rancher.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import syvirix.rancher.com.rancher.AppIntroMain.WelcomeActivityMain;
import syvirix.rancher.com.rancher.R;

/**
 * Activity that is entered before the welcome flow and left only through one of its two buttons.
 * All of its state lives in the views it looks up in onCreate; it keeps no fields of its own.
 */
public class TermsCondition extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must run first, as Android requires for every onCreate override,
        // before the layout is set.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those lookups return
        // null and the later setText or setOnClickListener calls fail.
        setContentView(R.layout.terms_condition);
        // Cast to TextView, so this works whether the layout declares a TextView or an EditText,
        // since EditText extends TextView.
        TextView editTextTerms = (TextView) findViewById(R.id.editText4);
        // The agreement is one compile-time constant built by concatenating literals. Newlines
        // separate paragraphs and sections, and tabs separate clause letters from their text, so
        // the on-screen layout depends on the view keeping these characters. Its execution clause
        // says that clicking the agree button counts as consent, which is the action the agree
        // button below carries out.
        String complianceCertificate = "Livestock Manager COPYRIGHT ©\nCopyright © 2009-2016 Acme Herdworks Ltd & Example Partner Co.\n" +
                "Example Partner Co grants the Copyright © to Acme Herdworks Ltd\n" +
                "All Rights Reserved\n\n" +
                "Attention \n" +
                "Livestock Manager is fully licensed by Acme Herdworks Ltd from the Republic of Kenya.\n" +
                "Acme Herdworks Ltd has the right to use, sell and change Livestock Manager in any way it wishes around the world.\n" +
                "Use of this software is subject to the terms of the Livestock Manager END-USER LICENSE AGREEMENT which is granted by Acme Herdworks Ltd..\n\n" +
                "Livestock Manager is a registered Trademark of John Doe\n" +
                "Acme Herdworks is a registered Trademark of John Doe \n \n" +
                "All other referenced Trademarks are the property of their respective owners\n\n \n" +
                "Livestock Manager END-USER LICENSE AGREEMENT\n\n" +
                "This software license agreement (this \"License\") is a legal agreement between you (either an individual or a single entity) and Acme Herdworks Ltd (\"Acme Herdworks\") for the Livestock Manager (\"Livestock Manager\"), " +
                "which includes computer software and associated media, printed materials, \"online\" software and electronic documentation.\n\n" +
                "By installing, copying, or otherwise using Livestock Manager or its accompanying documentation, you agree to be bound by the terms of this License.\n\n" +
                "If you do not agree to be bound by the terms of this License, please do not install or use Livestock Manager.\n\n\n" +
                "I.\tGRANT OF LICENSE. This License grants you the following rights:\n\n" +
                "A.\tInstallation and Use. Acme Herdworks grants you a limited, non-exclusive, non-transferable, royalty-free license to install and use Livestock Manager on one computing device. " +
                "Except as provided in Section IV(C) with respect to Additional Software Components, Acme Herdworks reserves all title, copyrights and other intellectual property rights to and in Livestock Manager.\n\n" +
                "B.\tExcept as otherwise permitted by law, you may not reproduce, rent, lease, sell, sublicense, assign or otherwise transfer Livestock Manager. " +
                "You may not create derivative works based upon Livestock Manager or any part of Livestock Manager.\n\n\n" +
                "II.\tMAINTENANCE\n\n" +
                "A.\tMaintenance: Acme Herdworks assumes no obligation or gives any promise to provide maintenance, technical support, or updates for Livestock Manager.\n\n" +
                "B.\tSupport Services. At its sole option, Acme Herdworks may provide you with support services related to Livestock Manager (the \"Support Services\"). " +
                "With respect to technical information you provide to Acme Herdworks as part of the Support Services, Acme Herdworks may use such information for its business purposes, " +
                "including for product support and development. Acme Herdworks will not utilize such technical information in a form that personally identifies you, unless required to do so by applicable law or regulation.\n\n\n" +
                "III. DESCRIPTION OF OTHER RIGHTS AND LIMITATIONS. \n\n" +
                "A.\tLimitations on Reverse Engineering, Decompression, and Disassembly. You may not reverse engineer, decompile, or disassemble Livestock Manager, except and only to the extent that applicable law expressly permits such activity.\n\n" +
                "B.\tSeparation of Components. Acme Herdworks licenses Livestock Manager as a single product. You may not separate Livestock Manager's component parts for use on more than one computing device.\n\n" +
                "C.\tTermination. Without prejudice to any other rights, Acme Herdworks may terminate this License if you fail to comply with its terms and conditions. \n\n" +
                "IV.\tINTELLECTUAL PROPERTY.\n\n" +
                "A.\tTitle and Copyright: Acme Herdworks or other parties own all title and copyrights in and to Livestock Manager (including but not limited to any images, photographs, animations, video, audio, music, text, " +
                "and \"applets\" incorporated into Livestock Manager), the accompanying printed materials, and any copies of Livestock Manager. An \"applet\" is a specialized Java program that operates within a web page.\n\n" +
                "B.\tProtection: Copyright laws and international treaty provisions protect Livestock Manager. You must treat Livestock Manager like any other copyrighted material.\n\n" +
                "C.\tAdditional Software Components: Livestock Manager utilizes a number of additional software components (collectively, \"Additional Software Components\" with their respective license). \n" +
                "You should read the complete software license for all of the Additional Software Components, which are located in the Software Component Licenses file in the Licenses directory on the Internet Directory if any. " +
                "To the extent that Livestock Manager utilizes, incorporates or includes Additional Software Components, your use of Livestock Manager pursuant to this Agreement is also subject to the terms and conditions of" +
                " the Software Component Licenses for the Additional Software Components that are applicable to the end-user.\n\n\n" +
                "V. JURISDICTION\n\n" +
                "A.\tBelgium: If you acquired this product in Belgium, the laws of Belgium, govern this License. " +
                "You agree to the jurisdiction of state courts located in Belgium in the Region of Brussels.\n\n" +
                "B.\tOther Countries: If you acquired this product outside Belgium then local law may apply.\n\n\n" +
                "VI.\tLIMITED WARRANTY\n\n" +
                "A.\tNO WARRANTIES. TO THE MAXIMUM EXTENT PERMITTED BY APPLICABLE LAW, Acme Herdworks EXPRESSLY DISCLAIMS ANY WARRANTY FOR Livestock Manager. " +
                "Acme Herdworks PROVIDES Livestock Manager AND ANY RELATED DOCUMENTATION \"AS IS\" WITHOUT WARRANTY OF ANY KIND, EITHER EXPRESS OR IMPLIED, INCLUDING, WITHOUT LIMITATION, THE IMPLIED WARRANTIES OR MERCHANTABILITY, " +
                "FITNESS FOR A PARTICULAR PURPOSE, OR NON-INFRINGEMENT. Acme Herdworks DOES NOT WARRANT THAT Livestock Manager WILL MEET YOUR REQUIREMENTS, OPERATE WITHOUT INTERRUPTION OR BE ERROR-FREE. " +
                "YOU AGREE TO ASSUME THE ENTIRE RISK ARISING OUT OF USE OR PERFORMANCE OF Livestock Manager, REGARDLESS OF WHETHER SUCH RISK WAS MADE KNOWN TO YOU. \n\n" +
                "B.\tNO LIABILITY FOR DAMAGES. IN NO EVENT SHALL Acme Herdworks OR ITS SUPPLIERS BE LIABLE FOR ANY GENERAL, SPECIAL, INCIDENTAL, CONSEQUENTIAL OR ANY OTHER DAMAGES WHATSOEVER " +
                "(INCLUDING, WITHOUT LIMITATION, DAMAGES FOR LOSS OF BUSINESS PROFITS, BUSINESS INTERRUPTION, LOSS OF BUSINESS INFORMATION, PERSONAL INJURY, LOSS OF PRIVACY OR ANY OTHER PECUNIARY LOSS) " +
                "ARISING OUT OF THE USE OF OR INABILITY TO USE Livestock Manager, THE PROVISION OR FAILURE TO PROVIDE SUPPORT SERVICES, EVEN IF Acme Herdworks HAS BEEN ADVISED OF THE POSSIBILITY OF SUCH " +
                "DAMAGES OR PURSUANT TO DAMAGES BASED ON STRICT LIABILITY. BECAUSE SOME STATES/JURISDICTIONS DO NOT ALLOW THE EXCLUSION OR LIMITATION OF LIABILITY FOR CONSEQUENTIAL OR INCIDENTAL DAMAGES, " +
                "THE ABOVE LIMITATION MAY NOT APPLY TO YOU. HOWEVER, UNDER NO CIRCUMSTANCES SHALL Acme Herdworks BE RESPONSIBLE FOR DAMAGES.\n\n\n" +
                "VII. MISCELLANEOUS \n\n" +
                "A.\tHeadings: Headings provided in this License are for reference and convenience only and shall not be considered in the interpretation of this License.\n\n" +
                "B.\tSeverability: If any provision of this License is held by a court of competent jurisdiction to be contrary to law or unenforceable, then the remaining provisions shall still remain in full force and effect.\n\n" +
                "C.\tEntire Agreement: This License and other agreements expressly referenced herein contains the entire contract and understanding between parties with respect to the subject matter hereof, " +
                "and there are no other representations, understandings or agreements between the parties relative to such subject matter, which shall supersede or constitute any part of this License.\n\n" +
                "D.\tQuestions: Should you have any questions concerning this License, or if you desire to contact Acme Herdworks Ltd for any reason, please email: info@herdworks.example.\n\n" +
                "E.\tExecution: Notwithstanding any provision of law or equity to the contrary, you stipulate and agree that the act of clicking \"I Agree\" constitutes your consent to the terms and conditions of this License, " +
                "as well as an electronic signature which is as enforceable as a manually executed signature.\n\n\n" +
                "SPECIAL THANKS & CREDITS:\n\n" +
                "This Software has been made with the diligent work of many people and a special thank is due among others to John Doe, Jane Roe, Alex Sample, Sam Placeholder. \n" +
                "For any information please contact info@herdworks.example\n\n";
        // The whole text is set in one call; any scrolling for text this long depends on how the
        // layout configures the view.
        editTextTerms.setText(complianceCertificate);
        // The button with id agree is the only path in this class that continues into the app.
        Button btnAccept = (Button) findViewById(R.id.agree);
        // An anonymous listener is used, so the code refers to the activity as TermsCondition.this
        // rather than this.
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Explicit intent naming WelcomeActivityMain directly. The application context is
                // passed only to identify the package; no extras are attached, so the welcome
                // screen gets no data from here.
                Intent i = new Intent(TermsCondition.this.getApplicationContext(), WelcomeActivityMain.class);
                // Starting the next screen before finishing keeps the task from being left with no
                // visible activity in between.
                TermsCondition.this.startActivity(i);
                // Finishing removes the terms screen from the back stack, so pressing back on the
                // welcome screen does not return here.
                TermsCondition.this.finish();

            }
        });
        // The button with id disagree gives the user a way to refuse the terms.
        Button btnDeny = (Button) findViewById(R.id.disagree);
        btnDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exiting with status 0 ends the process at once, so the app never reaches the
                // welcome screen after a refusal.
                System.exit(0);
                TermsCondition.this.finish();

            }
        });
    }

    /**
     * Back-key handling that keeps the terms on screen instead of letting back return to whatever
     * came before.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; every other key code goes straight to the default
        // handling on the last line.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A new instance of this same activity is created through the application object.
            // Because no launch flags are set, each back press adds another copy to the task.
            Intent intent = new Intent(getApplication(), TermsCondition.class);
            startActivity(intent);
        }
        // The event still reaches the default handler, which for back normally closes the current
        // instance, so the copy started above is the one left in front. Returning the superclass
        // result keeps normal key handling for every key this method does not intercept.
        return super.onKeyDown(keyCode, event);
    }
}
