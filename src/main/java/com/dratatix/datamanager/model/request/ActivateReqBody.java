/*
 * Public fields of an activation request body; toString joins them into a brace-wrapped name=value
 * list.
 */
package com.dratatix.datamanager.model.request;

public class ActivateReqBody  extends ReqBody{
	
	public String SN;
	public String TerminalId;
	public String Source;
	public String SeqNo;
	public String MAC;
	@Override
	public String toString() {
		return "{SeqNo="+SeqNo+",Source="+Source+",SN="+SN+",TerminalId="+TerminalId+",MAC="+MAC+"}";
	}
	
	

}
