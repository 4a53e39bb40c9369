/*
 * Holds a member's login profile as plain string fields and fills them from a JSON response.
 * parseJson builds a fresh instance and looks each field up by a key produced through decodeXor.
 * It returns that instance even when parsing stops part way. The session id is not read from the
 * JSON and gets a value only through its setter. The getters and setters only read and write the
 * fields.
 */
package com.zenridor.melrorixCnMobile.util;


import org.json.JSONException;
import org.json.JSONObject;

public class LoginDTO {
  private String autoLoginCheck;
  private String englishFirstName;
  private String englishLastName;
  private String generateDate;
  private String jsessionID;
  private String memberTypeCode;
  private String membershipCardExpireDate;
  private String membershipCardNumber;
  private String membershipCardType;
  private String modifyDate;
  private String nationalityCode;
  private String passportNumber;
  private String userId;
  private String userName;
  
  // Walks the string from its end, XOR-ing characters alternately with 0x70 and 0x57.
  public static String decodeXor(String paramString)
  {
    // Positions are paired from the end, so the key each index gets depends on whether the length
    // is odd or even. For length 4, indexes 3 and 1 use 0x70 and indexes 2 and 0 use 0x57. For
    // length 3, indexes 2 and 0 use 0x70 and index 1 uses 0x57. Because XOR undoes itself, passing
    // the result through again restores the input.
    int j = paramString.length();
    char[] arrayOfChar = new char[j];
    int i = j - 1;
    while (i >= 0)
    {
      arrayOfChar[i] = ((char)(paramString.charAt(i) ^ 0x70));
      j = i - 1;
      // With an odd length the 0x70 step has already handled index 0, and stopping here keeps the
      // index from going negative.
      if (j < 0) {
        break;
      }
      arrayOfChar[j] = ((char)(paramString.charAt(j) ^ 'W'));
      i = j - 1;
    }
    return new String(arrayOfChar);
  }
  
  public String getAutoLoginCheck()
  {
    return this.autoLoginCheck;
  }
  
  public String getEnglishFirstName()
  {
    return this.englishFirstName;
  }
  
  public String getEnglishLastName()
  {
    return this.englishLastName;
  }
  
  public String getGenerateDate()
  {
    return this.generateDate;
  }
  
  public String getJsessionID()
  {
    return this.jsessionID;
  }
  
  public String getMemberTypeCode()
  {
    return this.memberTypeCode;
  }
  
  public String getMembershipCardExpireDate()
  {
    return this.membershipCardExpireDate;
  }
  
  public String getMembershipCardNumber()
  {
    return this.membershipCardNumber;
  }
  
  public String getMembershipCardType()
  {
    return this.membershipCardType;
  }
  
  public String getModifyDate()
  {
    return this.modifyDate;
  }
  
  public String getNationalityCode()
  {
    return this.nationalityCode;
  }
  
  public String getPassportNumber()
  {
    return this.passportNumber;
  }
  
  public String getUserId()
  {
    return this.userId;
  }
  
  public String getUserName()
  {
    return this.userName;
  }
  
  /**
   * Works only on the new instance it creates and never changes the receiver's fields, so callers
   * must use the returned object.
   */
  public LoginDTO parseJson(String paramString)
  {
    LoginDTO localLoginDTO = new LoginDTO();
    try
    {
      // A malformed document throws here, before any setter runs, so the returned object then has
      // every field null.
      JSONObject localJSONObject = new JSONObject(paramString);
      // getString throws when a key is absent, which ends the chain at that field. Fields set
      // before it keep their values and all later ones stay null.
      localLoginDTO.setUserId(localJSONObject.getString(LoginDTO.decodeXor("")));
      localLoginDTO.setUserName(localJSONObject.getString(LoginDTO.decodeXor("")));
      localLoginDTO.setEnglishFirstName(localJSONObject.getString(LoginDTO.decodeXor("")));
      localLoginDTO.setEnglishLastName(localJSONObject.getString(LoginDTO.decodeXor("")));
      localLoginDTO.setNationalityCode(localJSONObject.getString(LoginDTO.decodeXor("")));
      localLoginDTO.setPassportNumber(localJSONObject.getString(LoginDTO.decodeXor("")));
      localLoginDTO.setMembershipCardNumber(localJSONObject.getString(LoginDTO.decodeXor("")));
      localLoginDTO.setMembershipCardType(localJSONObject.getString(LoginDTO.decodeXor("")));
      localLoginDTO.setMembershipCardExpireDate(localJSONObject.getString(LoginDTO.decodeXor("")));
      localLoginDTO.setMemberTypeCode(localJSONObject.getString(LoginDTO.decodeXor("")));
      localLoginDTO.setAutoLoginCheck(localJSONObject.getString(LoginDTO.decodeXor("")));
      localLoginDTO.setGenerateDate(localJSONObject.getString(LoginDTO.decodeXor("")));
      localLoginDTO.setModifyDate(localJSONObject.getString(LoginDTO.decodeXor("")));
      return localLoginDTO;
    }
    catch (JSONException localJSONException)
    {
      // The error is only printed. Callers get no sign of failure other than null fields in the
      // result.
      localJSONException.printStackTrace();
      return localLoginDTO;
    }
  }
  
  /**
   * Setters assign without checks, so null or any string is stored as given.
   */
  public void setAutoLoginCheck(String paramString)
  {
    this.autoLoginCheck = paramString;
  }
  
  public void setEnglishFirstName(String paramString)
  {
    this.englishFirstName = paramString;
  }
  
  public void setEnglishLastName(String paramString)
  {
    this.englishLastName = paramString;
  }
  
  public void setGenerateDate(String paramString)
  {
    this.generateDate = paramString;
  }
  
  public void setJsessionID(String paramString)
  {
    this.jsessionID = paramString;
  }
  
  public void setMemberTypeCode(String paramString)
  {
    this.memberTypeCode = paramString;
  }
  
  public void setMembershipCardExpireDate(String paramString)
  {
    this.membershipCardExpireDate = paramString;
  }
  
  public void setMembershipCardNumber(String paramString)
  {
    this.membershipCardNumber = paramString;
  }
  
  public void setMembershipCardType(String paramString)
  {
    this.membershipCardType = paramString;
  }
  
  public void setModifyDate(String paramString)
  {
    this.modifyDate = paramString;
  }
  
  public void setNationalityCode(String paramString)
  {
    this.nationalityCode = paramString;
  }
  
  public void setPassportNumber(String paramString)
  {
    this.passportNumber = paramString;
  }
  
  public void setUserId(String paramString)
  {
    this.userId = paramString;
  }
  
  public void setUserName(String paramString)
  {
    this.userName = paramString;
  }
}
