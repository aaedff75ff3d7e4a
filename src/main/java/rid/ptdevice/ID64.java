package rid.ptdevice;

public class ID64 extends Tag{
	protected int[] m_ID = new int[5];

	public ID64(){
		
	}
	
	public ID64(int[] oRaws, int index){
		load(oRaws, index);
	}
	
	public String getId() {
		return Assistant.toHexString(m_ID, 0 , m_ID.length);
	}	
	
	public void load(int[] oRaws, int index){
		for(int i = 0; i < m_ID.length; i++){
			m_ID[i] = oRaws[index + i];
		}
	}
	
	public int[] getIdBuff(){
		return m_ID;
	}
	
	public void reverse(){
		for(int i = 0; i < m_ID.length; i++){
			m_ID[i] = Assistant.reverseByteBits(m_ID[i]);
		}
	}
			
	/**
	 * Parse ID64 Tag, returning null means the data is invalid.
	 * @param oBits
	 * @return ID64 object.
	 */
	public static ID64 parseFDX(BitArray oBits)
	{ 
		// A frame has 64 bits, so a shorter capture cannot hold one.
		if(oBits.length() < 64)
			return null;

		int i = 0;
		// Starts at 10 so that zero bits are skipped until the first 1 is seen.
		int match = 10;
		for(; i < oBits.length() + 9; i++)
		{
			if(0 == oBits.get(i % oBits.length()))
			{
				if(match >= 10)
					continue;
			
				//Finding, then break, or return null
				match --;
				if(match == 0) 
					break;
			}else{
				// After a 1, nine zero bits in a row make the header, together with that 1.
				match = 9;				
			}
		}
		
		//Finding in a whole packet?
		if(match == 0) 
		{
			//Get information..
			int[] oIdBuff = new int[5];
			int bcc;
			/**
			 * ID slot comprises 4 nibbles and 1 bit even parity.
			 */
			int j;
			//move i to handle id
			match = i + 1; 
			// Five bytes, each made of two 4-bit nibbles that each carry a row parity bit, giving
			// 50 bits.
			for(i = 0; i < 5; i++)
			{
				bcc = 0;
				for(j = 0; j < 4; j++)/* first, handle each bit */
				{
					/* If a read bit is 1, set it in the first nibble of ID_buff[i] */
					if(oBits.get(match % oBits.length()) != 0)
					{
						oIdBuff[i] |= (1 << (7-j));
						bcc ^= 1;
					}
					match ++;
				}
				
				/**
				 * the parity(0, 2, 4...), Check 1 is even or odd.
				 */
				if(oBits.get(match % oBits.length()) != 0) bcc ^= 1;
				// Even parity: the four data bits and the parity bit together must hold an even
				// number of ones.
				if(bcc != 0)  return null;
				
				/**
				 * skip the parity bit
				 */
				match ++;
				/**
				 * the 2nd nibble
				 */
				bcc = 0;
				for(j = 0; j < 4; j++)
				{
					/* If a read bit is 1, set it in the second nibble of ID_buff[i] */
					if(oBits.get(match % oBits.length()) != 0)
					{
						oIdBuff[i] |= (1 << (3-j));
						bcc ^= 1;
					}
					match ++;
				}
				/**
				 * the parity(0, 2, 4...), Check is even or odd
				 */
				if(oBits.get(match % oBits.length()) != 0) 
					bcc ^= 1;
				if(bcc != 0)  
					return null;
				
				/**
				 * skip the parity bit
				 */
				match ++;
			}

			/**
			 * the block parity
			 */
			for(i = 0; i < 4; i++)
			{
				bcc = 0;
				// Column parity over the 10 nibbles, one check for each bit position.
				for(j = 0; j < 10; j++)
				{
					if((oIdBuff[(j * 4 + i) / 8] & (1 << ((j * 4 + i) % 8))) != 0)
						bcc ^= 1;						
				}
				
				/* Check parity is even ? */
				if(oBits.get((3 - i + match) % oBits.length()) != 0)
					bcc ^= 1;
							
				if(bcc != 0) 
					return null;					
			}
			
			ID64 _ID64 = new ID64(oIdBuff, 0);
			return _ID64;			
		}

		return null;	
	}
}
