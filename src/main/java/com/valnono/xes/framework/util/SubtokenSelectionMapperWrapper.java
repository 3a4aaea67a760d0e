package com.valnono.xes.framework.util;

import java.util.StringTokenizer;

/**
 * This Mapper wraps a standard mapper and maps a sub token of a SQL where clause.  The Mapper does this by parsing through the 
 * string doesn't do anything until input the string contains the mappedToken.  Once the token has been found the next token 
 * that is not a separator is mapped using the submapper.
 * Example:
 * If a mapper maps <I>GOO</I> to <I>A</I> and <I>FOO</I> to <I>B</I>, then this mapper
 * would map the string <I>TOKEN=FOO OR TOKEN=GOO</I> to <I>TOKEN=B OR TOKEN=A</I> 
 */
public class SubtokenSelectionMapperWrapper implements Mapper {
    /**
     * No default. If it is unset, map throws NullPointerException once a value follows the mapped
     * token. Input without the token never touches it.
     */
    private Mapper mapper;
    private String mappedToken;
    private String separators;
    
    public SubtokenSelectionMapperWrapper() {
    	// mappedToken must contain no separator character. Otherwise the tokenizer splits it and
    	// the equals check never matches.
    	mappedToken = "TOKEN";//default value since it's used frequently in SQL statements
    	separators = " ,;=<>!|/&[]."; //default value identifying some special characters used in SQL statements
    }

	public String map(String sourceString) {
		StringBuilder sb = new StringBuilder();
		
		//use a string tokenizer because it will tokenize between the separator characters as well as the separators
		StringTokenizer st = new StringTokenizer(sourceString,separators, true);
				
		boolean tokenFound = false; //flag used to determine if the token was found in the previous string
		
		//as we iterate through the tokens the loop below will take care of mapping the appropriate strings
		while(st.hasMoreTokens()){
			String currentToken = st.nextToken();
			
			if(!tokenFound){ //if the token has not been found buffer all strings into the return sb
				// Exact, case-sensitive match on the whole token, so "token" or "MYTOKEN" does not
				// trigger. The token itself is copied unmapped.
				if(mappedToken.equals(currentToken)){
					tokenFound = true;
				}
				
				sb.append(currentToken);
			}else{
				//if the current token is a separator then append without mapping
				if(separators.contains(currentToken)){
					// Delimiters arrive one character at a time. In "TOKEN = FOO", the ' ', '='
					// and ' ' pass through before FOO is mapped.
					sb.append(currentToken);
				}else{ //if the current token is not a separator then it is the one that should be mapped
					// Only the first non-separator token is mapped. "TOKEN=FOO BAR" maps FOO and
					// copies BAR as it is.
					sb.append(mapper.map(currentToken));
					
					tokenFound = false; //reset tokenFound to false. to continue mapping through the rest of the string
				}
			}
		}
		
		return sb.toString();
	}

	public Mapper getMapper() {
		return mapper;
	}

	public void setMapper(Mapper mapper) {
		this.mapper = mapper;
	}

	public String getMappedToken() {
		return mappedToken;
	}

	public void setMappedToken(String mappedToken) {
		this.mappedToken = mappedToken;
	}

	public String getSeparators() {
		return separators;
	}

	public void setSeparators(String separators) {
		this.separators = separators;
	}
}
