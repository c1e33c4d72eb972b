package SydaVio;

import java.io.Serializable;

/** Класс описывает диапазон клеток или 
    полную строку, или полный столбец
*/
public class GXRange implements Cloneable, Serializable
{
	/** Определеяет тип диапазона и может принимать
	    одно из четырёх значений: 0 - ячейки, 1 - строки,
	    2 - столбцы, 3 - вся таблица
	*/
	public int m_nType;

	/** Признак правильности диапазона ячеек или строк/столбцов */
	public boolean valid;
	/** Верхняя строка диапазона */
	public int top;
	/** Нижняя строка диапазона */
	public int bottom;
	/** Левый столбец диапазона */
	public int left;
	/** Правый столбец диапазона */
	public int right;

	/** Конструктор по умолчанию */
	public GXRange()
	{
		// The type field defaults to 0, so this is a cell range marked invalid. isCells and
		// isCellInRange return false until a setter runs.
		left = right = bottom = top = 0;
		valid = false;
	}

	/** Конструктор позволяет задать координаты диапазона
	    прямоугольника ячеек
	*/
	public GXRange( int aRow1, int aCol1, int aRow2, int aCol2 )
	{
		setCells( aRow1, aCol1, aRow2, aCol2 );
	}

	/** Устанавливает диапазон из прямоугольной 
	    группы клеток с координатами aRow1, aCol1 - левая
	    верхняя ячейка и aRow2, aCol2 - правая 
	    нижняя ячейка.
	    
	    @param aRow1 строка левой верхней ячейки диапазона
	    @param aCol1 столбец левой верхней ячейки диапазона
	    @param aRow2 строка правой нижней ячейки диапазона
	    @param aCol2 столбец правой нижней ячейки диапазона
	*/
	public GXRange setCells( int aRow1, int aCol1,
				 int aRow2, int aCol2 )
	{
		m_nType = 0;
		// Corners may be given in any order and are normalised. For example, setCells(5,3,2,1)
		// gives top 2, bottom 5, left 1 and right 3.
		left = Math.min(aCol1,aCol2);
		right = Math.max(aCol1,aCol2);
		top = Math.min(aRow1,aRow2);
		bottom = Math.max(aRow1,aRow2);
		valid = true;
		return this;
	}

	/** Устанавливает диапазон из полных строк начиная 
	    с aRow1 и заканчивая aRow2 включительно

	    @param aRow1 строка, начиная с которой будет диапазон строк
	    @param aRow2 строка, оканчивая которой будет диапазон строк
	*/
	public GXRange setRows( int aRow1, int aRow2 )
	{
		m_nType = 1;
		
		top = Math.min(aRow1,aRow2);
		bottom = Math.max(aRow1,aRow2);
		// Column bounds are zeroed. isCellInRange ignores them for a row range, and expandRange
		// fills them in.
		right = left = 0;
		valid = true;
		return this;
	}

	/** Устанавливает диапазон из полных столбцов, начиная 
	    с aCol1 и заканчивая aCol2 включительно

	    @param aCol1 столбец, начиная с которого будет диапазон столбцов
	    @param aCol2 столбец, оканчивая которым будет диапазон столбцов
	*/
	public GXRange setCols( int aCol1, int aCol2 )
	{
		m_nType = 2;
		left = Math.min(aCol1,aCol2);
		right = Math.max(aCol1,aCol2);
		// Row bounds are zeroed. isCellInRange ignores them for a column range, and expandRange
		// fills them in.
		top = bottom = 0;
		valid = true;

		return this;
	}

	/** Устанавливает диапазон, являющийся целой таблицей */
	public GXRange setTable()
	{
		// Bounds are left as they were. Only the type and the valid flag change.
		m_nType = 3;
		valid = true;
		return this;
	}

	/** Метод дополняет диапазон строк, столбцов или таблицы
	    недостающими границами и делает его диапазоном ячеек

	    @param aTop верхняя граница диапазона
	    @param aLeft левая граница диапазона
	    @param aBottom нижняя граница диапазона
	    @param aRight правая граница диапазона
	*/
	public GXRange expandRange( int aTop, int aLeft,
				    int aBottom, int aRight )
	{
		// A cell range (type 0) keeps its bounds. The other types get only their missing bounds
		// filled in. The valid flag is not touched.
		switch (m_nType)
		{
			case 1:
				left = aLeft;
				right = aRight;
			break;

			case 2:
				top = aTop;
				bottom = aBottom;
			break;

			case 3:
				top = aTop;
				bottom = aBottom;
				left = aLeft;
				right = aRight;
			break;

			default:
			break;
		}

		m_nType = 0;
		return this;
	}

	/** Возвращает столбец левой границы диапазона */
	public int getLeft()
	{
		return left;
	}

	/** Возвращает столбец правой границы диапазона */
	public int getRight()
	{
		return right;
	}

	/** Возвращает строку верхней границы диапазона */
	public int getTop()
	{
		return top;
	}

	/** Возвращает строку нижней границы диапазона */
	public int getBottom()
	{
		return bottom;
	}

	/** Возвращает ширину диапазона */
	public int getWidth()
	{
		// Left 2 and right 4 give width 3. For a row range the zeroed columns report width 1 until
		// expandRange is called.
		return (right - left) + 1;
	}

	/** Возвращает высоту диапазона */
	public int getHeight()
	{
		return (bottom - top) + 1;
	}

	/** Устанавливает диапазон, охватывающий
	    range0 и range1

	    @param range0 первый объединяемый диапазон
	    @param range1 второй объединяемый диапазон
	    @return true - если полученный диапазон корректен,
		    false - в противном случае
	*/
	public boolean unionRange( final GXRange range0,
				   final GXRange range1 )
	{
		// The result covers both inputs whatever their types or validity. The type of this object
		// is not changed.
		this.left = Math.min( range0.left, range1.left );
		this.right = Math.max( range0.right, range1.right );
		this.top = Math.min( range0.top, range1.top );
		this.bottom = Math.max( range0.bottom, range1.bottom );
		this.valid = ((this.left <= this.right) && (this.top <= this.bottom));
		return this.valid;
	}

	/** Устанавливает диапазон, получаемый вычитанием
	    range1 из range0

	    @param range0 диапазон, из которого вычитается range1
	    @param range1 вычитаемый диапазон
	    @return true - если полученный диапазон корректен,
		    false - в противном случае
	*/
	public boolean subtractRange( final GXRange range0,
				      final GXRange range1 )
	{
		if( range1.right < range0.right )
		{
			this.left = Math.max( range0.left, range1.right + 1 );
		}
		else
		{
			this.left = range0.left;
		}

		this.right = ( range1.left > range0.left ) ? range1.left - 1 : range0.right;

		if( range1.bottom < range0.bottom )
		{
			this.top = Math.max( range0.top, range1.bottom + 1 );
		}
		else
		{
			this.top = range0.top;
		}

		this.bottom = ( range1.top > range0.top ) ? range1.top - 1 : range0.bottom;
		this.valid = ((this.left <= this.right) && (this.top <= this.bottom));
		return this.valid;
	}

	/** Возвращает валидность диапазона в случае, если это
	    диапазон ячеек или строк/столбцов.

	    @return true - если диапазон коректный,
		    false - если диапазон ошибочный
	*/
	public boolean isValid()
	{
		// Unlike isCells and the other type checks, this also inspects the bounds and rejects a
		// negative top or left.
		if( ! valid )
			return false;
		if( top > bottom )
			return false;
		if( left > right )
			return false;
		if( top < 0 || left < 0 )
			return false;

		return true;
	}

	/** Возвращает true в случае, если это диапазон ячеек */
	public boolean isCells()
	{
		// Only the flag is checked here, not the bounds.
		if( m_nType == 0 && valid )
			return true;
		else
			return false;
	}

	/** Возвращает true в случае, если это диапазон строк */
	public boolean isRows()
	{
		if( m_nType == 1 && valid )
			return true;
		else
			return false;
	}

	/** Возвращает true в случае, если это диапазон столбцов */
	public boolean isCols()
	{
		if( m_nType == 2 && valid )
			return true;
		else
			return false;
	}

	/** Возвращает true в случае, если это диапазон в виде
	    всей таблицы
	*/
	public boolean isTable()
	{
		if( m_nType == 3 && valid )
			return true;
		else
			return false;
	}

	/** Определяет, находится ли заданная ячейка
	    внутри данного диапазона.

	    @param aRow строка проверяемой ячейки
	    @param aCol столбец проверяемой ячейки
	    @return true - если ячейка находится внутри диапазона,
		    false - если ячейка находится снаружи диапазона
	*/
	public boolean isCellInRange( int aRow, int aCol )
	{
		if( valid )
		{
			// A row range tests only the row and a column range only the column. A table range
			// contains every cell.
			if( (m_nType == 2 &&
			    left <= aCol && aCol <= right) ||
			    (m_nType == 1 &&
			     top <= aRow && aRow <= bottom ) ||
			    m_nType == 3 ||
			    (m_nType == 0 &&
			    top <= aRow && aRow <= bottom &&
			    left <= aCol && aCol <= right) )
			{
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}

	/** Проверяет, имеется ли пересечение
	    (хоть одной ячейки)
	*/
	public boolean intersects(GXRange range)
	{
		if( range.right >= left &&
		    range.bottom >= top &&
		    range.left <= right &&
		    range.top <= bottom )
			return true;
		else
			return false;
	}

	/**
	 * This overloads rather than overrides Object.equals, so it is chosen only when the argument
	 * is declared as GXRange. Bounds are compared for every type, so two table ranges with
	 * different leftover bounds are unequal.
	 */
	public boolean equals(GXRange range)
	{
		if( (m_nType == range.m_nType) &&
		    (valid == range.valid) &&
		    (top == range.top) &&
		    (bottom == range.bottom) &&
		    (left == range.left) &&
		    (right == range.right) )
			return true;
		else
			return false;
	}

	/** Возвращает копию текущего объекта.
	    Позволяет создать новый объект GXRange таким,
	    какой сейчас имеется.
	    
	    @return возвращает копию текущего объекта GXRange
	*/
	public synchronized Object clone()
	{
		try
		{
			// All fields are primitives, so the shallow copy is independent of the original.
			return super.clone();
		}
		catch( CloneNotSupportedException ex )
		{
			// This is not reached in practice, since the class implements Cloneable.
			throw new InternalError();
		}
	}


}
