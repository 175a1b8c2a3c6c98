/*
 * Runs a daily device registration check for a fingerprint-based flow. The user picks an RD
 * service device type, the chosen app is queried for its status, a single-finger capture is
 * requested, and the captured PID data is sent in an XML SOAP call. Choosing in the spinner fills
 * RD_SERVICE_PACKAGE, which both the INFO and CAPTURE intents are bound to, and onActivityResult
 * routes each reply by request code. The capture result lands in RDCI, a confirmation dialog gates
 * AepsCheckout, and a successful reply moves on to the screen named by pagename. Location is read
 * up front and stored in ResponseString, because the checkout request carries latitude and
 * longitude.
 */
package com.melroro

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.norvalia.BeansLib.ResponseString
import com.norvalia.permissionmadeeasy.enums.Permission
import com.norvalia.permissionmadeeasy.helper.PermissionHelper
import com.norvalia.permissionmadeeasy.intefaces.PermissionListener
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.dmgdesignuk.locationutils.easylocationutility.EasyLocationUtility
import com.dmgdesignuk.locationutils.easylocationutility.LocationRequestCallback
import com.melroro.adapter.SpinnerAdapter
import com.melroro.databinding.DailyRegistrationBinding

import org.json.JSONObject

/**
 * Implements PermissionListener so the PermissionHelper built in requestPermission reports back to
 * onPermissionsGranted and onPermissionsDenied.
 */
class DailyRegistration_Activity : BaseActivity(), PermissionListener {
    lateinit var binding: DailyRegistrationBinding
    var tv_adharno: TextView? = null
    var tv_mobileno: TextView? = null
    var btnsubmit: Button? = null
    var aadharno: String? = ""
    /**
     * Label of the screen that opened this one; it is compared against string resources to pick
     * Updatetollfrg's argument and the screen started after a successful checkout.
     */
    var pagename: String? = ""
    var serviceOption: Spinner? = null
    var statusOption = ArrayList<String>()
    /**
     * Package of the RD service app chosen in the spinner. It stays empty until a position above 0
     * is selected, and the submit check ensures that happens before any intent uses it.
     */
    var RD_SERVICE_PACKAGE = ""
    /**
     * Request codes that tell the INFO and CAPTURE replies apart in onActivityResult.
     */
    private val RD_SERVICE_INFO = 7006
    private val RD_SERVICE_CAPTURE = 7000
    /**
     * PID data from the capture reply. It is HTML-escaped before it is placed inside the RDCI
     * element of the checkout request.
     */
    var RDCI = ""
    private var mWebView: WebView? = null
    var temp = true
    /**
     * Set from the launching intent. A value of "1" makes AepsCheckout send an MT 10 request first
     * and, on success, switch to "2" and send an MT 11 request; any other value sends only MT 11.
     */
    var tfas = ""

    var locationManager: LocationManager? = null
    var provider: String? = null
    private var criteria: Criteria? = null
    private var location: Location? = null
    var locationUtility: EasyLocationUtility? = null
    /**
     * Starts as fine plus coarse location; getlocation narrows it to fine only, which changes the
     * size onPermissionsGranted compares against.
     */
    private lateinit var PERMISSIONS: Array<String>

    var permissionHelper: PermissionHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DailyRegistrationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BaseActivity.initBackPress(this, null)
        val iv_backbutton = findViewById<ImageView>(com.norvalia.R.id.back)
        iv_backbutton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        tv_adharno = findViewById(R.id.tv_adharno)
        tv_mobileno = findViewById(R.id.tv_mobileno)
        btnsubmit = findViewById(R.id.btnsubmit)
        serviceOption = findViewById(R.id.serviceOption)

        aadharno = intent.getStringExtra("aadharno")
        // Both extras are dereferenced with !!, so launching without tfas or pagename throws here.
        tfas = intent.getStringExtra("tfas")!!

        pagename = intent.getStringExtra("pagename")!!
        tv_adharno!!.text = aadharno.toString()
        tv_mobileno!!.text = ResponseString.getMobno()
        // The three checks are independent; a pagename equal to none of the labels skips
        // Updatetollfrg entirely.
        if (pagename!! == resources.getString(com.example.commonutils.R.string.aeps)) {
            Updatetollfrg(resources.getString(com.example.commonutils.R.string.aeps))
        }
        if (pagename!! == resources.getString(com.example.commonutils.R.string.adharpay)) {
            Updatetollfrg(resources.getString(com.example.commonutils.R.string.adharpay))
        }
        if (pagename!! == resources.getString(com.example.commonutils.R.string.matm)) {
            Updatetollfrg(resources.getString(com.example.commonutils.R.string.matm))
        }

        PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Without both location permissions they are requested with code 1. Otherwise a location
        // is read straight away.
        if (!hasPermissions(this@DailyRegistration_Activity, *PERMISSIONS)) {
            ActivityCompat.requestPermissions(this@DailyRegistration_Activity, PERMISSIONS, 1)
        } else {
            getlocation()
        }

        //      RDSERVICETYPE-------------------------------------------------------------------------

        val detailservice = HashMap<String, String>()
        val ServiceType: Array<String> = resources.getStringArray(com.example.commonutils.R.array.RDserviceType)
        val serviceCode: Array<String> = resources.getStringArray(com.example.commonutils.R.array.RDservicePackage)
        statusOption = ArrayList(listOf(*ServiceType))
        // Labels and package names are parallel arrays, so entry i of RDserviceType maps to entry
        // i of RDservicePackage. A shorter package array throws here, and a repeated label keeps
        // the later package. Example: labels [placeholder, A, B] and packages [p0, pA, pB] map A
        // to pA.
        for (i in ServiceType.indices) detailservice[ServiceType[i]] = serviceCode[i]

        val adapter = SpinnerAdapter(this, com.norvalia.R.layout.listview_raw, R.id.desc, statusOption)
        serviceOption!!.adapter = adapter
        serviceOption!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?,
                                        selectedItemView: View, position: Int, id: Long) {
                // Position 0 is the placeholder entry, so it never sets a package. For a real
                // choice, the label is looked up to its package, which is also saved in this
                // activity's own preferences under the selectedservies key.
                if (position > 0) {
                    val keyType: String = serviceOption!!.selectedItem.toString()
                    RD_SERVICE_PACKAGE = detailservice[keyType]!!
                    val prefs = getPreferences(MODE_PRIVATE)
                    if (prefs != null) {
                        val editor = prefs.edit()
                        editor.putString(
                            getString(com.example.commonutils.R.string.selectedservies), RD_SERVICE_PACKAGE)
                        editor.apply()
                    }
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {}
        }

        btnsubmit!!.setOnClickListener(label@{ view ->
            if (serviceOption!!.selectedItemPosition == 0) {
                toastValidationMessage(this, "Please Select Device Type", com.example.commonutils.R.drawable.error)
                serviceOption!!.requestFocus()
                return@label
            }
            try {
                // Step one of the device flow: the INFO intent, limited to the chosen package,
                // asks the RD app for its status. The reply returns through onActivityResult under
                // RD_SERVICE_INFO.
                val rdServiceIntent = Intent("in.gov.uidai.rdservice.fp.INFO")
                rdServiceIntent.setPackage(RD_SERVICE_PACKAGE)
                val intent = Intent.createChooser(rdServiceIntent, "Select app for fingerprint capture")
                startActivityForResult(intent, RD_SERVICE_INFO)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Routes replies by request code. Only an OK result with non-null data reaches a handler; a
     * non-OK result shows a message chosen by request code, with a generic one for any other code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == RD_SERVICE_CAPTURE) {
                if (data != null) {
                    onRDServiceCaptureResponse(data)
                }
            } else if (requestCode == RD_SERVICE_INFO) {
                if (data != null) {
                    onRDServiceInfoResponse(data)
                }
            }
        } else {
            if (requestCode == RD_SERVICE_CAPTURE) {
                toastValidationMessage(this, "Fingerprint capture failed! , please try again", com.example.commonutils.R.drawable.error)
            } else if (requestCode == RD_SERVICE_INFO) { //RD_SERVICE_INFO
                toastValidationMessage(this, "Service Discovery Failed! , please try again", com.example.commonutils.R.drawable.error)
            } else {
                toastValidationMessage(this, "Something went wrong! , please try again", com.example.commonutils.R.drawable.error)
            }
        }
    }

    private fun onRDServiceCaptureResponse(data: Intent) {
        val extras = data.extras
        if (extras != null) {
            // A missing PID_DATA key yields the empty default, which falls through to the
            // empty-capture message below.
            val pidData = extras.getString("PID_DATA", "")
            RDCI = pidData
            if (RDCI != "" && RDCI.length != 0) {
                try {
                    val mobileno = tv_mobileno!!.getText()
                    val adharno = tv_adharno!!.getText()
                    val msg = "Please Confirm Transaction" + "\n               Mobile No : " + mobileno + "\n               Aadhar No :  " + adharno + "\n               "
                    // The dialog does not block, so the escaping below runs before the user can
                    // press OK; AepsCheckout therefore always sends the escaped PID data. Example:
                    // a reply starting with <PidData> is stored as &lt;PidData&gt;.
                    confirmationDialog(this, msg)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    toastValidationMessage(this, resources.getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error)
                }
                RDCI = TextUtils.htmlEncode(RDCI)
            } else {
                toastValidationMessage(this, "Empty data capture , please try again", com.example.commonutils.R.drawable.error)
            }
        }
    }

    private fun onRDServiceInfoResponse(data: Intent) {
        val extras = data.extras
        if (extras != null) {
            var customOptions = ""
            val serviceInfo = extras.getString("RD_SERVICE_INFO","")
            if(serviceInfo ==null){
            }else {
                // A status containing NOTREADY stops the flow with the rdservicestatus message,
                // and no capture is requested.
                if (serviceInfo.contains("NOTREADY")) {
                    toastValidationMessage(this, getString(com.example.commonutils.R.string.rdservicestatus), com.example.commonutils.R.drawable.error)
                } else {
                    // The same key is read again; empty status text shows the rdservicestatusother
                    // message instead of starting a capture.
                    val rdServiceInfo = extras.getString("RD_SERVICE_INFO", "")
                    if (rdServiceInfo == null || rdServiceInfo == "" || rdServiceInfo.length == 0) {
                        toastValidationMessage(this, getString(com.example.commonutils.R.string.rdservicestatusother), com.example.commonutils.R.drawable.error)
                    } else {
                        try {
                            // Step two: the CAPTURE intent goes to the same package, carrying the
                            // PID_OPTIONS XML built below.
                            val intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                            intent.setPackage(RD_SERVICE_PACKAGE)
                            try {
                                val deviceInfo: String = extras.getString("DEVICE_INFO","")
                                try {
                                    val start = "<additional_info>"
                                    val end = "</additional_info>"
                                    // only the content of <additional_info> is passed on as custom options
                                    if (deviceInfo.contains(start)) {
                                        // Example: DEVICE_INFO "<a><additional_info><Param
                                        // x="1"/></additional_info></a>" first becomes everything
                                        // after the start tag, then is cut at the end tag, leaving
                                        // "<Param x="1"/>". If the end tag is missing, indexOf
                                        // returns -1, substring throws, and the text after the
                                        // start tag is kept. Without a start tag, customOptions
                                        // stays empty.
                                        customOptions = deviceInfo.substring(deviceInfo.indexOf(start) + start.length)
                                        try {
                                            customOptions = customOptions.substring(0, customOptions.indexOf(end))
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                } catch (e: Exception) {
                                    customOptions = deviceInfo
                                    e.printStackTrace()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // The fixed options ask for a one-finger capture with the timeout
                            // shown. The extracted device text goes inside CustOpts, or nothing
                            // when no additional_info was found.
                            val pidOptions: String = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/><CustOpts>" + customOptions + "</CustOpts></PidOptions>"
                            intent.putExtra("PID_OPTIONS", pidOptions)
                            val chooser =
                                Intent.createChooser(intent, "Select app for fingerprint capture")
                            startActivityForResult(chooser, RD_SERVICE_CAPTURE)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }else{
            // A reply without extras shows a plain toast instead of the themed validation message
            // used elsewhere.
            Toast.makeText(this,"b null ",Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shows the confirmation text in confirmation_layout, with the bank, amount and type rows
     * hidden. Only OK starts AepsCheckout; cancel just closes the dialog. The setCancelable(false)
     * at the end overrides the earlier true, so back presses and outside taps do not dismiss it.
     */
    fun confirmationDialog(c: Context, type: String) {
        try {
            val dialog = Dialog(c)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.confirmation_layout)
            dialog.setCancelable(true)
            val layout_type: LinearLayout = dialog.findViewById(R.id.layout_type)
            val txttype = dialog.findViewById<TextView>(R.id.txttype)
            val layoutBank = dialog.findViewById<LinearLayout>(R.id.layout_bank)
            val layoutamount = dialog.findViewById<LinearLayout>(R.id.layout_amount)
            val tv_type = dialog.findViewById<TextView>(R.id.tv_type)
            val bankname = dialog.findViewById<TextView>(R.id.tv_bankname)
            val tvamount = dialog.findViewById<TextView>(R.id.tv_amount)
            val ok = dialog.findViewById<Button>(R.id.btnok)
            val cancel = dialog.findViewById<Button>(R.id.btncancel)
            layoutBank.visibility = View.GONE
            layoutamount.visibility = View.GONE
            txttype.text = type
            tv_type.visibility = View.GONE
            ok.setOnClickListener {
                    dialog.dismiss()
                AepsCheckout()
                }
            cancel.setOnClickListener { dialog.dismiss() }
            dialog.setCancelable(false)
            dialog.show()
        } catch (e: ClassCastException) {
            e.printStackTrace()
            toastValidationMessage(c, c.resources.getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error)
        }
    }

    //   RD_SERVICE API's-------------------------------------------------------------
    private fun AepsCheckout() {
        // Coordinates come from ResponseString, which is filled by getlocation or the location
        // callback. When both are empty, this call only starts a location fetch and sends nothing,
        // so the user has to confirm again once a location is stored.
        val strLatitude = ResponseString.getLatitude()
        val strLongitude = ResponseString.getLongitude()
        if (strLatitude == "" && strLongitude == ""){
            getlocation()
        }else {
        if (isInternetConnected(this)) {
            showProgressDialog(this)
            var postdata = ""
            // The two bodies differ only in MT: 10 while tfas is "1", and 11 otherwise. UID and
            // CUMOBILENO come from the displayed text views, RDCI is the escaped PID data, and AMT
            // is fixed at 0.
            if (tfas == "1") {
                postdata = "<MRREQ><REQTYPE>FNACO</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><MT>10</MT><UID>" + tv_adharno!!.getText() + "</UID><BIIN></BIIN><BNM></BNM><AMT>0</AMT><RDCI>" + RDCI + "</RDCI><LAT>" + strLatitude + "</LAT><LNG>" + strLongitude + "</LNG><CUMOBILENO>" + tv_mobileno!!.getText() + "</CUMOBILENO></MRREQ>"
            } else {
                postdata = "<MRREQ><REQTYPE>FNACO</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><MT>11</MT><UID>" + tv_adharno!!.getText() + "</UID><BIIN></BIIN><BNM></BNM><AMT>0</AMT><RDCI>" + RDCI + "</RDCI><LAT>" + strLatitude + "</LAT><LNG>" + strLongitude + "</LNG><CUMOBILENO>" + tv_mobileno!!.getText() + "</CUMOBILENO></MRREQ>"
            }
            // soapRequestdata wraps the body for the FNAEPS_Checkout operation; the !! below
            // assumes it returns a value.
            val request = soapRequestdata(postdata, "FNAEPS_Checkout")
            AndroidNetworking.post("https://www.rechargeapi.example/mRechargeWSA/DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(request!!.toByteArray())
                .setTag("FNAEPS_Checkout")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(object : StringRequestListener {
                    override fun onResponse(xmlresponse: String) {
                        closeProgressDialog()
                        if (xmlresponse.isEmpty()) {
                            return
                        }
                        try {
                            // The reply is SOAP XML carrying JSON, so the slice runs from the
                            // first { to the last } inclusive. Example:
                            // <r>{"MRRESP":{"STCODE":"0"}}</r> gives {"MRRESP":{"STCODE":"0"}}.
                            // With no brace, indexOf returns -1, substring throws, and the catch
                            // shows the generic error.
                            val json = xmlresponse.substring(xmlresponse.indexOf("{"), xmlresponse.lastIndexOf("}") + 1)
                            val jobj: JSONObject = JSONObject(json)
                            val mrMainObject: JSONObject = jobj.getJSONObject("MRRESP")
                            // STCODE 0 means success; any other code shows the server's STMSG
                            // text.
                            if (mrMainObject.getString("STCODE") == "0") {
                                // Changing tfas before the recursive call makes the second request
                                // go out with MT 11, and it stops the chain after two requests.
                                if (tfas == "1") {
                                    tfas = "2"
                                    AepsCheckout()
                                    // the second request's progress dialog stays until its reply
                                    return
                                } else {
                                    // Only the aeps and adharpay labels start a next screen, each
                                    // finishing this activity; any other label leaves the user on
                                    // this screen.
                                    if (pagename!! == resources.getString(com.example.commonutils.R.string.aeps)){
                                        val i = Intent(this@DailyRegistration_Activity,FNAeps::class.java)
                                        startActivity(i)
                                        overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left)
                                        finish()
                                    }
                                    if (pagename!! == resources.getString(com.example.commonutils.R.string.adharpay)){
                                        val i = Intent(this@DailyRegistration_Activity,FNAadharPay::class.java)
                                        startActivity(i)
                                        overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left)
                                        finish()
                                    }
                                }
                            }else{
                                toastValidationMessage(this@DailyRegistration_Activity, mrMainObject.getString("STMSG"), com.example.commonutils.R.drawable.error)
                            }
                            closeProgressDialog()
                        } catch (ex:Exception ) {
                            closeProgressDialog()
                            ex.printStackTrace()
                            toastValidationMessage(this@DailyRegistration_Activity,resources.getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error)
                        }
                    }

                    override fun onError(anError: ANError) {
                        // Error code 0 is not logged, but every error closes the progress dialog
                        // and shows the generic message.
                        if (anError.errorCode != 0) {
                            Log.d("LOG_TAG", anError.errorCode.toString() + "-" + anError.errorBody + "-" + anError.errorDetail
                            )
                        }
                        closeProgressDialog()
                        toastValidationMessage(this@DailyRegistration_Activity, resources.getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error)
                    }
                })
        } else {
            toastValidationMessage(this, resources.getString(com.example.commonutils.R.string.checkinternet), com.example.commonutils.R.drawable.error)
        }
    }}

    /**
     * Wraps the given HTML fragment in a fixed page with inline styles and loads it into an
     * off-screen WebView. Printing waits for onPageFinished, because the print adapter needs the
     * loaded page. mWebView holds the view until then and is cleared once the job is created.
     */
    private fun doWebViewPrint(sTable: String) {
        val webView = WebView(this)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                createWebPrintJob(view)
                mWebView = null
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }
        }
        val htmldoc = "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title><style type=\"text/css\">\n" +
                " body {font-family: 'Gill Sans', 'Gill Sans MT', Calibri, 'Trebuchet MS', sans-serif \n" +
                " }\n" +
                ".auto-style2 { text-align: justify; }\n" +
                ".auto-style4 {" +
                "text-align: right;" +
                "height: 2px;" +
                "margin-top: 0px; }\n" +
                "tr { " +
                "border-bottom: 1px solid black;" +
                "border-collapse: collapse; }\n" +
                "\u200B.newStyle1 {font-family: Georgia, \"Times New Roman\", Times, serif \n" +
                "}\n" +
                ".newStyle2 {\n" +
                "border-collapse: collapse;\n" +
                " }\n" +
                "</style><script type=\"text/javascript\"></script>\n" +
                "</head>\n" +
                "<body onload=\"gotoHtml()\">\n" +
                sTable +
                "</body>\n" +
                "</html>"
        webView.loadDataWithBaseURL(null, htmldoc, "text/HTML", "UTF-8", null)
        mWebView = webView
    }

    private fun createWebPrintJob(webView: WebView) {
        // Hands the loaded page to the system print service as a job named Document, using default
        // print attributes.
        val printManager = getSystemService(PRINT_SERVICE) as PrintManager
        val printAdapter = webView.createPrintDocumentAdapter("Document")
        val jobName = "Document"
        val builder = PrintAttributes.Builder()
        printManager.print(jobName, printAdapter, builder.build())
    }

    /**
     * Does nothing unless both location permissions are granted. It first tries the last known
     * location from the best provider for coarse, no-cost criteria, passing false so that disabled
     * providers count too; the !! throws when no provider matches. A found location is stored as
     * strings in ResponseString.
     */
    private fun getlocation() {
        if ((
                    ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(
                                this,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED)
            ) {
            locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            criteria = Criteria()
            criteria!!.accuracy = Criteria.ACCURACY_COARSE
            criteria!!.isCostAllowed = false
            provider = locationManager!!.getBestProvider(criteria!!, false)!!
                location = locationManager!!.getLastKnownLocation(provider!!)
            if (location != null) {
                val latitude = location!!.latitude
                val longitude = location!!.longitude
                ResponseString.setLatitude(latitude.toString())
                ResponseString.setLongitude(longitude.toString())

            } else {
                // With no cached fix, the utility is created here, before requestPermission
                // dereferences it, and the permission set is narrowed to fine location.
                locationUtility = EasyLocationUtility(this)
                PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                requestPermission(PERMISSIONS)
            }
        }
    }

    /**
     * The request code is ignored. When every permission in PERMISSIONS was accepted,
     * requestPermission runs again; now finding them granted, it starts location updates.
     */
    override fun onPermissionsGranted(requestCode: Int, acceptedPermissionList: ArrayList<String>?) {
        if (PERMISSIONS.size == acceptedPermissionList!!.size) {
            requestPermission(PERMISSIONS)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, deniedPermissionList: ArrayList<String>?) {
        TODO("Not yet implemented")
    }

    private fun requestPermission(permission: Array<String>) {
        // Missing permissions go through PermissionHelper with code 5000, whose result comes back
        // to onPermissionsGranted.
        if (!hasPermissions(this@DailyRegistration_Activity, *permission)) {
            permissionHelper = PermissionHelper.Builder()
                .with(this)
                .requestCode(5000)
                .setPermissionResultCallback(this)
                .askFor(Permission.LOCATION)
                .rationalMessage("Permissions are required for app to work properly")
                .build()

            permissionHelper!!.requestPermissions()
        } else {
            // locationUtility is non-null here because every path into requestPermission passes
            // first through getlocation's no-fix branch, which creates it.
            if (locationUtility!!.permissionIsGranted()) {
                //added this to prompt the check device settings popup
                locationUtility!!.checkDeviceSettings(1)

                //use start location updates to get the current location updates.
                locationUtility!!.getCurrentLocationUpdates(object : LocationRequestCallback {
                    override fun onLocationResult(currentLocation: Location) {
                        val longitude = currentLocation.longitude.toString()
                        val latitude = currentLocation.latitude.toString()
                        ResponseString.setLongitude(longitude)
                        ResponseString.setLatitude(latitude)
                        // Updates stop after the first result, so this delivers a single fix and
                        // overwrites any coordinates stored before.
                        locationUtility!!.stopLocationUpdates()
                    }

                    override fun onFailedRequest(result: String?) {
                    }
                })
            }
        }
    }
}
