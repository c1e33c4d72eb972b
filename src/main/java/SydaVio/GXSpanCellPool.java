package SydaVio;

import java.io.Serializable;

/** Базовый класс для хранения описаний объединяемых и 
    плавающих ячеек внутри таблицы.
    
    Данные хранятся следующим образом: <BR>
    Существует массив указателей на массивы Integer, 
    позиция в нём джедставляет собой строку таблицы. Позиция 
    в массиве Integer представляет собой столбец. Значение в массиве 
    Integer является первым столбцом чётко ограниченного диапазона 
    объединеняемых ячеек. Если ячейка является частью диапазона 
    объединённых ячеек, то поле Integer содержит информацию о 
    первом указанном столбце в диапазоне, иначе он будет null.
    
    Таким образом, нет:
        - структуры GXRange, которая содержит значения типа 
     	  int. Это дороже, чем использование scalar value;
        - отступов в местах пустых клеток. 
    Это даёт максимальную скорость в ущерб увеличению 
    потребления памяти.
*/
public class GXSpanCellPool implements Serializable
{
	/** Информация об объединении строк */
	public GXPtrArray rowSpans;
	/** Информация об объединении столбов */
	public GXPtrArray colSpans;
	
	public GXSpanCellPool()
	{
		colSpans = new GXPtrArray();
		rowSpans = new GXPtrArray();
	}
	
	public void makeEmpty()
	{
		rowSpans.removeAllElements();
		colSpans.removeAllElements();
	}
	
	/** Метод инициализирует объект, используя список
	    диапазонов.
	    
	    @param aRangeList содержит список диапазонов, которые 
	    		должны быть сохранены в пуле
	*/
	public void initFromRangeList( GXPtrArray aRangeList )
	{
		// All previous data in both directions is dropped before loading.
		this.makeEmpty();	
		
		int count = aRangeList.size();
		
		if( count > 0 )
		{
			for( int sPos=0; sPos<count; sPos++)
			{
				GXRange r =
				    (GXRange)aRangeList.getAt(sPos);
				// Loading stops at the first range that stores nothing in either direction, such
				// as a single cell. The rest of the list is then skipped.
				if( ! storeSpanCellsRowCol( 
				    	r.top, r.left,
				    	r.bottom, r.right, true ) )
				{
					break;
				}
			}
		}
	}
	
	/** Метод инициализирует объект, используя список
	    диапазонов.
	    
	    @param aRangeList диапазоны, которые 
	    		должны быть сохранены в пуле
	    @param aReverse если true, перед сохранением
	    		очищаются данные столбцов, иначе
	    		очищаются данные строк
	*/
	public void initFromRangeList( GXPtrArray aRangeList,
					  boolean aReverse )
	{
		// Only one table is cleared, but every range is stored in both. The other table keeps its
		// old entries alongside the new ones.
		if( aReverse )
			colSpans.removeAllElements();
		else
			rowSpans.removeAllElements();
		
		int count = aRangeList.size();
		
		if( count > 0 )
		{
			for( int sPos=0; sPos<count; sPos++)
			{
				GXRange r =
				    (GXRange)aRangeList.getAt(sPos);
				if( ! storeSpanCellsRowCol( 
				    	r.top, r.left,
				    	r.bottom, r.right, true ) )
				{
					break;
				}
			}
		}
	}
	
	/** Извлекает из таблицы данные об объединении ячейки 
	    в каком-нибудь направлении.
	    
	    @param row строка искомой ячейки
	    @param col столбец искомой ячейки
	    @param range диапазон, в который будет помещён 
	    		диапазон, содержащий указанную ячейку
	    @param isHorz -
	    		если true, поиск идёт в данных столбцов
	    		и диапазон получается вертикальным.
	    		В противном случае поиск идёт в данных
	    		строк и диапазон получается горизонтальным.
	    @return true - в случае, если диапазон получен успешно, 
	    		false - если диапазон не получен
	*/
	public boolean getSpanCellsRowCol( int row,
					   int col,
					   GXRange range,
					   boolean isHorz )
	{
		boolean result;
		
		if( isHorz )
			result =
			    getSpanCellsRowColImp( row, col, range,
			    			   isHorz, colSpans );
		else
			result =
			    getSpanCellsRowColImp( row, col, range,
			    			   isHorz, rowSpans );

		return result;
	}	
	
	/** Извлекает данные об объединении ячейки в каком-
		нибудь направлении.
		
		@param row строка искомой ячейки
		@param col колонка искомой ячейки
		@param range диапазон, в который будет помещён диапазон,
			содержащий указанную ячейку
		@return true - в случае, если диапазон получен удачно,
			false - если диапазон не получен
	 */
	public boolean getSpanCellsRowCol( final int row,
										 final int col,
										 final GXRange range )
	{
		// Both lookups write into the same range. When both succeed, the vertical span from
		// colSpans replaces the horizontal one.
		boolean result1 =
		getSpanCellsRowColImp( row, col, range,
							false, this.rowSpans );
		boolean result2 =
		getSpanCellsRowColImp( row, col, range,
							true, this.colSpans );
		return result1 ||result2;
	}

	/** Сохраняет в таблице данные об объединении
	    ячеек заданного диапазона
	    
	    @param row0 строка первой ячейки объединённого диапазона
	    @param col0 колонка первой ячейки объединённого диапазона
	    @param row1 строка последней ячейки объединённого диапазона
	    @param col1 колонка последней ячейки объединённого диапазона
	    @param store true - сохранить диапазон, false - удалить
	    @return true - в случае, если диапазон был сохранён удачно,
	    		false - если диапазон не был сохранен или
	    		произошла ошибка
	*/
	public boolean storeSpanCellsRowCol( final int row0,
					     final int col0,
					     final int row1,
					     final int col1,
					     final boolean store )
	{
		try
		{
			// colSpans receives the transposed range, indexed by column first, and holds the top
			// row of each vertical span.
			final boolean result1 =
			    storeSpanCellsRowColImp( row0, col0,
			    			     row1, col1,
			    			     store, this.rowSpans );
			final boolean result2 =
			    storeSpanCellsRowColImp( col0, row0,
			    			     col1, row1,
			    			     store, this.colSpans );
			// True if either direction was written. Any exception during storing yields false.
			return result1 || result2;
		}
		catch( Exception ex )
		{
			return false;
		}
	}

	/** Извлекает из таблицы данные об объединении 
	    ячейки в каком-нибудь направлении.
	*/
	public static boolean
	getSpanCellsRowColImp( int row, int col,
			       GXRange range,
			       boolean isHorz,
			       GXPtrArray rowSpans )
	{
		int vRow = 0;
		int vCol = 0;
		
		// colSpans is indexed by column and then row, so the coordinates are swapped for the
		// vertical lookup.
		if( isHorz )
		{
			vRow = col;
			vCol = row;
		}
		else
		{
			vRow = row;
			vCol = col;
		}
		
		GXPtrArray aCalc = null;
		
		if( vRow < rowSpans.size() )
		{
			aCalc =
			    (GXPtrArray)rowSpans.getAt(vRow);
		}
		
		Integer aSpanVal = null;
		
		if( aCalc != null && vCol < aCalc.size() )
		{
			aSpanVal =
			    (Integer)aCalc.getAt(vCol);
		}
		
		boolean result = false;
		
		if( aSpanVal != null )
		{
			// Scanning forward from the queried cell while the value matches finds the end of the
			// run, and the stored value gives its start. Example: with rows 2 to 5 spanned in
			// column 3, querying row 4 yields top 2, bottom 5, and left and right 3.
			while( (vCol < aCalc.size()) &&
			       aSpanVal.equals( aCalc.getAt(vCol) ) )
			{
				vCol++;
			}
			
			// Only the four bounds are written. The type and valid flag of range are left
			// unchanged.
			if( isHorz )
			{
				range.right = col;
				range.left = col;
				range.top = aSpanVal;
				range.bottom = vCol-1;
			}
			else
			{
				range.bottom = row;
				range.top = row;
				range.left = aSpanVal;
				range.right = vCol-1;
			}
			
			result = true;
		}

		return result;
	}

	/** Сохраняет в таблице данные об объединении ячеек 
	    заданного диапазона
	*/
	public static boolean
	storeSpanCellsRowColImp( int row0, int col0,
				 int row1, int col1,
				 boolean store,
				 GXPtrArray rowSpans )
	{
		boolean result = false;
		int col;
		
		// When storing, a range whose second coordinate does not vary (col0 equal to col1) is not
		// recorded in this table, and false is returned. Removal always proceeds. The loop body
		// always returns on its first pass.
		while( (! store) || col1 != col0 )
		{		
			for( int row=row0; row<=row1; row++ )
			{
				col = col0;
				
				int vRow = row;
				GXPtrArray aCalc = null;
				if( vRow < rowSpans.size() )
					aCalc =
					    (GXPtrArray)rowSpans.getAt(vRow);
					
				if( aCalc == null )
				{
					// A row with no data has nothing to remove.
					if( ! store )
						continue;
					aCalc = new GXPtrArray();
					
					rowSpans.setAtGrow( vRow, aCalc );
				}
				
				Integer aSpanVal = null;
				
				// The old value at col0 is read before it is overwritten, so the tail of the
				// previous span can still be found afterwards.
				if( aCalc != null && col < aCalc.size() )
					aSpanVal =
					    (Integer)aCalc.getAt(col);;
				
				if( store )
				{
					while( col <= col1 )
					{
						aCalc.
						    setAtGrow( col++,
						    new Integer(col0) );
					}
					
					// хвост прежнего диапазона очищается, только если он был
					while ( aSpanVal != null &&
					   col < aCalc.size() &&
					   aSpanVal.equals(aCalc.getAt(col)) )
					{
						aCalc.setAt(col++,null);
					}
					
					result = true;
				}
				else if( aSpanVal != null )
				{
					// Removal clears from col0 to the end of the matching run. Cells of the same
					// span before col0 are left untouched.
					while( col < aCalc.size() &&
					   aSpanVal.equals(aCalc.getAt(col)) )
					{
						aCalc.setAt(col++,null);
					}
					
					result = true;
				}
			}
			
			return result;
		}
		
		return false;
	}
}
