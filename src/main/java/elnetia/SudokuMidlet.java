/*
 * Entry point of the application: on its first start it copies application properties into
 * ConfigValue, then decides, from a stored flag or an HTTP POST reply, whether to show a
 * full-screen ad before the game. It builds the main and game canvases and switches the shared
 * Display between them. The static display, midlet and isRFWP fields let other classes reach this
 * state once startApp has set them. midpStop and ExisMainApp are the two ways out: one may show a
 * closing ad, the other exits at once.
 */
package elnetia;

import com.sm.example.sudokumaster.SudokuCanvas;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.FullScreenAdsObserver;
import smapps.GetFullScreenAdd;

public class SudokuMidlet extends MIDlet implements
	 FullScreenAdsObserver {

    public static Display display;
    /**
     * Set only by destroyApp and read through isClosed.
     */
    private boolean closed = false;
    public MainCanvas mainCanvas;
    public static SudokuMidlet midlet;
    private String ourHomePageURL = "http://store.ovi.com/publisher/Example%20Publisher";
    private String exitString = "Data connection unavailable";
    public static String pasString = "Yes";
    private String Add = "CheckADD";
    public static String isRFWP = "";
    private boolean currentSessionFindValue = false;
    CommanFunctions commanFunctions;
    static Hashtable configHashTable;
    private GetFullScreenAdd getFullScreenAdd;
    

	private SudokuCanvas sudokuCanvas;

    public void startApp() {
	// A resume after pauseApp keeps the screen and state it left; only the first start sets up.
	if (mainCanvas != null) {
	    return;
	}
	display = Display.getDisplay(this);
	readConfig();
	commanFunctions = new CommanFunctions();

	midlet = this;
	String response = "";

	try {
	    // When the IOF property is "No", the flag is stored as pasString up front, so the network
	    // check below is skipped.
	    if (ConfigValue.isOFi.equalsIgnoreCase("No")) {

		isRFWP = pasString;
		Configuration.Set(Add, pasString);

	    }
	    isRFWP = Configuration.Get(Add);

	    if (!isRFWP.equalsIgnoreCase(pasString)) {
		final LoadingCanvas loadingCanvas = new LoadingCanvas(this,
			false);
		display.setCurrent(loadingCanvas);
		try {
		    // Any exception or null reply is treated as an empty string, which fails the check
		    // that follows.
		    response = HTTPPost.instanse().HttpByPost();
		} catch (Exception e) {

		}
		if (response == null) {
		    response = "";
		}

		mainCanvas = new MainCanvas(this);
		createGameCanvas();

		// A case-insensitive "Yes" reply is stored, so later starts take the else branch without a
		// POST. currentSessionFindValue marks that it was found in this session, which
		// startMainApp tests.
		if (response.equalsIgnoreCase(pasString)) {
		    currentSessionFindValue = true;
		    isRFWP = pasString;
		    Configuration.Set(Add, pasString);
		    launchAd();
		} else {
		    loadingCanvas.flag = true;
		}
	    } else {
		mainCanvas = new MainCanvas(this);
		createGameCanvas();
		launchAd();
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}

    }

    private void createGameCanvas() {

	sudokuCanvas = new SudokuCanvas(this);

    }

    void readConfig() {
	try {
	    ConfigValue.AppVer = "Version "
		    + getAppProperty("MIDlet-Version");
	    ConfigValue.VenderName = getAppProperty("MIDlet-Vendor");
	    ConfigValue.AppNAme = getAppProperty("MIDlet-Name");
	    ConfigValue.SmId = getAppProperty("SMID");
	    ConfigValue.OnOffPath = getAppProperty("STATS");
	    ConfigValue.isOFi = getAppProperty("IOF");
	    ConfigValue.Zid = getAppProperty("ZID");
	    ConfigValue.innerID = getAppProperty("IA-X-appID");
	    ConfigValue.WwwPath = getAppProperty("WWWD");
	    // If SMID is absent or not numeric, parseInt throws and the empty catch leaves SmIdint
	    // unchanged.
	    ConfigValue.SmIdint = Integer.parseInt(ConfigValue.SmId);
	    
	} catch (Exception e) {
	}
    }

    protected void destroyApp(boolean unconditional) {
	closed = true;
	notifyDestroyed();
    }

    public void iOpenUrl(String URL) {

	System.out.println("iOpenUrl " + URL);
	// An empty URL, or one not starting with "http" (for example "tel:123"), is replaced by the
	// home page URL.
	if ((URL.length() == 0) || (URL.startsWith("http") == false)) {
	    URL = ourHomePageURL;
	}

	try {
	    platformRequest(URL);
	} catch (Exception e) {
	}

    }

    public void callMainCanvas() {
	display.setCurrent(mainCanvas);
    }
    
    public void callGameCanvas()
	{
    	if(sudokuCanvas!=null)
    		display.setCurrent(sudokuCanvas);
	}

    public void midpStop() {
	// Without the stored flag the app exits directly. Otherwise a closing ad is shown, with this
	// midlet as its observer.
	if (!isRFWP.equalsIgnoreCase(pasString)) {
	    destroyApp(true);
	} else {
	getFullScreenAdd=new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
		getFullScreenAdd.showAtEnd();
	}

    }

    protected void pauseApp() {
	pauseMainApp();
    }

    protected void pauseMainApp() {
    }

    private void launchAd() {
	getFullScreenAdd=new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
	getFullScreenAdd.showAtStart();
    }    

    public void startMainApp() {
	System.out.println("startMainApp");
	// When the flag came from an earlier session rather than this one, a LoadingCanvas built with
	// true is shown in place of the main canvas.
	if (isRFWP.equalsIgnoreCase(pasString) && !currentSessionFindValue) {
	    final LoadingCanvas loadingCanvas = new LoadingCanvas(this, true);
	    display.setCurrent(loadingCanvas);
	} else {
	    callMainCanvas();
	}
    }

    public void constructorMainApp() {

    }

    public void ExisMainApp() {
	destroyApp(true);
    }

   
    public boolean isClosed() {
	return this.closed;
    }

}
