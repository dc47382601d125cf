/*
 * Talks to a score server over HTTP on a background thread: it submits the first score of the
 * local list or fetches a global, today's or last list, and reports each step to a
 * GlobalListListener. Each starter method stores the game name, count and state code in fields,
 * clears the stop flag and starts a new thread, whose run dispatches on state once. Downloaded
 * text is split into one Score per line and handed back as a new ScoreList. The listener must be
 * set before any request, since every path calls it, and stop() only raises a flag that the
 * download and parse loops poll.
 */
package de.pritavio.GameAPI.Score;

import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

 
public abstract class GlobalScoreListManager extends ScoreListManager implements Runnable {
    
    /**
     * Request codes kept in state; the three fetch codes also go to globalList as its type, while
     * failures pass -1 there.
     */
    public static int SUBMIT=1;
    public static int GET=2;
    public static int GET_TODAY=3;
    public static int GET_LAST=4;
    int state;
    
    /**
     * Status texts handed to globalMessage as a request moves through its steps.
     */
    public static String CONNECT = "Connect";
	public static String OPEN = "Open";
	public static String CLOSE = "Close";
	public static String ABBORT ="Abbort";
	public static String PARSING ="Parse";
	public static String FAILED = "Failed";
	public static String FINISHED="Finished";
	public static String FORBIDDEN="Forbidden";
	public static String LIST_EMPTY="List Empty";
	public static String SCORE_USED="TopScrore used";
	public static String RECEIVE="Receive";
    
    String server;
    ScoreList scoreList;
    Thread runner;
    GlobalListListener listener;
    /**
     * Raised by stop() or by a forbidden connection; each starter clears it again.
     */
    private boolean stop = false;
    String gameName;
    /**
     * Number of entries requested, sent as the num parameter.
     */
    int numbers;
    
    public GlobalScoreListManager(ScoreList sl, String host) {
        super();
        server = host;
        scoreList = sl;
    }
    
    public void setListener(GlobalListListener l) {
        listener = l;
    }

    
    public void submit(String s) {
        gameName = s;
        state=SUBMIT;
        stop=false;
        runner = new Thread(this);
        runner.start();
    }
    
    public void get(String s, int n) {
        gameName=s;
        numbers = n;
        state=GET;
        stop=false;
        runner = new Thread(this);
        // Only the plain fetch runs at minimum priority; the other starters keep the default.
        runner.setPriority(runner.MIN_PRIORITY);
        runner.start();
    }
    
    public void getToday(String s, int n) {
        gameName=s;
        numbers = n;
        state=GET_TODAY;
        stop=false;
        runner = new Thread(this);
        runner.start();
    }
    
    public void getLast(String s, int n) {
        gameName=s;
        numbers = n;
        state=GET_LAST;
        stop=false;
        runner = new Thread(this);
        runner.start();
    }
    
    /**
     * Only sets the flag and reports the abort at 100 percent; the worker notices it at its next
     * check.
     */
    public void stop() {
        stop=true;
        listener.globalMessage(ABBORT);
        listener.setPercent(100);
    }
    
    
    public void run() {
        
        Thread thisThread = Thread.currentThread();
        // The body runs once, because clearing runner at its end makes this condition false.
        while (runner == thisThread) {
            
            if ( state == SUBMIT) {
                try {
                        // Only the first element is submitted, which sort and add keep as the
                        // highest score.
                        Score tmpScore = (Score) scoreList.scoreVector.firstElement();
                        submitScore(tmpScore);
                         
                } catch(NoSuchElementException ne) {
                    listener.globalMessage(LIST_EMPTY);
                    listener.submitFinished(-1);
                }
            } else if (state == GET) {
                getGlobal(numbers);
            } else if (state == GET_TODAY) {
                getToday(numbers);
            } else if (state == GET_LAST) {
                getLast(numbers);
            }
            
            
            runner = null;
      }
            
    }
    
    private void getToday(int n) {

        try {
			// The reply is null when stopped or when the server sends no length, and parseString
			// then passes null on as the list.
			String s = getViaHttpConnection(server+"gettoday.php?game="+gameName+"&num="+n+"&type=plain");
        if ( stop ) {
            // A stopped request still ends with a globalList call, carrying a null list, so the
            // listener hears back after an abort.
            listener.globalList(null, GlobalScoreListManager.GET_TODAY);
        } else {
            listener.globalMessage(PARSING);
            listener.globalList(parseString(s),GlobalScoreListManager.GET_TODAY);
        }
        
		} catch (IOException iox) {
			listener.globalMessage(FAILED);
			listener.globalList(null,-1);
		}
    }
    
    private void getLast(int n) {

        try {
			String s = getViaHttpConnection(server+"getlast.php?game="+gameName+"&num="+n+"&type=plain");
        if ( stop ) {
            listener.globalList(null, GlobalScoreListManager.GET_LAST);
        } else {
            listener.globalMessage(PARSING);
            listener.globalList(parseString(s),GlobalScoreListManager.GET_LAST);
        }
        
		} catch (IOException iox) {
			listener.globalMessage(FAILED);
			listener.globalList(null,-1);
		}
    }
    
    private void getGlobal(int n) {
        
		try {
			String s = getViaHttpConnection(server+"get.php?game="+gameName+"&num="+n+"&type=plain");
       
        if ( stop ) {
            listener.globalList(null, GlobalScoreListManager.GET);
        } else {
            listener.globalMessage(PARSING);
            listener.globalList(parseString(s),GlobalScoreListManager.GET);
        }
        
		} catch (IOException iox) {
			listener.globalMessage(FAILED);
			listener.globalList(null,-1);
		}
      
    }
    
    /**
     * Counts newlines first so progress can be given per line: for "a\nb\n" max is 2 and progress
     * goes 50, then 100. Text after the last newline is ignored, and a reply without a newline
     * never enters the loop, so max of 0 is never divided by.
     */
    private ScoreList parseString(String s) {
        if ( s == null ) return null;
        int max = 0;
        
        for ( int i = 0; i < s.length(); i++) {
            if ( s.charAt(i) == '\n') {
                max++;
            }    
        }
        ScoreList sl = new ScoreList();
        
        listener.setPercent(0);
        int j = 0;
        // one score per line
        while (s.indexOf("\n") != -1) {
            Score tmpScore = new Score(s.substring(0, s.indexOf("\n")));
            sl.scoreVector.addElement(tmpScore);
            // A stop mid-parse drops the partial list.
            if ( stop ) {
                return null;
            }
            s = s.substring(s.indexOf("\n")+1);
            j++;
            listener.setPercent(100*j/max);
        }
        listener.setPercent(100);
        listener.globalMessage(FINISHED);
        return sl;
        
    }
    
    private void submitScore(Score tmpScore) {
        
         // A score already marked as sent is not sent again.
         if (!tmpScore.sync) {    
                try {            
                    System.out.println("Top Score:"+tmpScore.toString());
                    if (tmpScore.location == null) {
                        System.out.println("Ohne LOcation !");
                    }
                    String g = "";
                    // The location parameter is left out when the score has none; name and
                    // location are percent-encoded.
                    if (tmpScore.location != null) {
                       g=server+"add.php?game="+gameName+
                        "&name="+encode(tmpScore.name)+
                        "&score="+tmpScore.value+
                        "&location="+encode(tmpScore.location);
                    } else {
                        g=server+"add.php?game="+gameName+
                        "&name="+encode(tmpScore.name)+
                        "&score="+tmpScore.value; 
                    }
                    
                   String s = getViaHttpConnection(g);
                   
                   // the server answers with the rank or an error message
                   try {
                    	// A numeric reply is the rank; any other reply, null included, makes
                    	// parseInt throw NumberFormatException, a subclass of
                    	// IllegalArgumentException, and the reply text is shown as the message.
                    	int rank = Integer.parseInt(s);
                    	listener.submitFinished(rank);
                    	// Marks the score as sent and saves it through the list's store, so a
                    	// later submit reports SCORE_USED instead.
                    	scoreList.use(tmpScore); 
                    } catch (IllegalArgumentException io) {
                        
                        listener.globalMessage(s);
                        listener.submitFinished(-1);
                        
                    }

                    
                } catch (IOException iox) {
                    
                    listener.globalMessage(FAILED);
                    listener.submitFinished(-1);
                     
                } catch(NoSuchElementException ne2) {

                    listener.globalMessage(LIST_EMPTY);
                    listener.submitFinished(-1);
                }
            } else {
                listener.globalMessage(SCORE_USED);
                listener.submitFinished(-1);
            }
        
        
    }
    
    /**
     * Returns the body with each byte cast to one char, no charset decoding; returns null when
     * stopped or when no length is given, and the text gathered so far after a SecurityException.
     */
    private String getViaHttpConnection(String url) throws IOException {
        
        
            HttpConnection c = null;
			InputStream is = null;
			System.out.println("URL >"+url+">");
			StringBuffer sb = new StringBuffer();
         
			try {
				listener.globalMessage(CONNECT);
				c = (HttpConnection) Connector.open(url);
				listener.globalMessage(OPEN);

				is = c.openInputStream();
				c.getType();
			
                // Returning here still runs finally, which closes the stream and connection.
                if ( stop ) {
                    return null;
                }
				listener.globalMessage(RECEIVE);
				listener.setPercent(0);
				
			
				// The first byte is read ahead, so each pass appends the byte read on the pass
				// before.
				int ch = is.read();
				
				
                System.out.println("Content-Length="+c.getLength());
                // Reads exactly the advertised length; with len 200, progress at i 99 is 49
                // percent.
                int len = (int) c.getLength();   
				if (len != -1) {
					
					for (int i = 0; i < len; i++) { 
						sb.append((char) ch);
						if ( stop ) {
                            return null;
                        }
							ch = is.read();
						listener.setPercent(100*i/len);
						
					}
					listener.setPercent(100);
                    System.out.println("Received <"+sb.toString()+">");
					return sb.toString();
				}  else {
                    
					// A length of -1 means the server sent none, which is treated as no data.
					listener.setPercent(100);
					listener.globalMessage("No Data");
					return null;
				}


			} catch (SecurityException ex) {
				listener.globalMessage(FORBIDDEN);
				// Leaving stop set skips the Close message in finally and makes the caller's stop
				// check hand a null list on.
				stop = true;
			} finally  {
				
			     if (!stop) listener.globalMessage(this.CLOSE);
				if (is != null)
					is.close();
				if (c != null)
					c.close();
			}
			
			return sb.toString();
            
        
    }
    
    
    /**
     * Percent-encodes the platform-default bytes of in: digits, letters, '_' and '.' stay, space
     * becomes '+', any other byte becomes %XX in upper-case hex, so "a b-" yields "a+b%2D".
     */
    static private String encode( String in ) { 

        byte[] src = in.getBytes();

        if ( src == null ) {
            return "";
        }

        int sl = src.length;

        java.lang.StringBuffer dst = new java.lang.StringBuffer( 3 * sl );


        for ( int i = 0; i < sl ; i++ ) {
                char c = (char) (src[i] & 0xFF);

                if (( c >= '0' && c <= '9' ) ||
                    ( c >= 'a' && c <= 'z' ) ||
                    ( c >= 'A' && c <= 'Z' ) ||
                    ( c == '_' ) || ( c == '.' ) ) {
                    dst.append( c );
                } else if ( c == ' ' ) {
                    dst.append( '+' );
                }
                else {
                    // Prefixing "00" and keeping the last two digits pads small bytes, so 0x5
                    // gives "05".
                    String hex = "00" + java.lang.Integer.toString( c & 0xFF, 16 );
                    dst.append( '%' );
                    dst.append( hex.substring( hex.length() - 2 ).toUpperCase() );
                }
        }

        return dst.toString();
    }
    
    
}
